package app.data.adapter;

import androidx.annotation.NonNull;

import app.data.reader.Organization2;
import app.data.reader.Reader;
import app.sqlite.query.RowMapper;

public abstract class DescriptorCodec implements Reader {

    /**
     * Builds Reader rows. Every field except upgradeAvailable must be non-null.
     */
    public static final ReaderQueries<Reader> factory = new ReaderQueries<>(new ReaderFactory<Reader>() {
        @Override
        public Reader create(@NonNull String id, @NonNull String organizationId, @NonNull String name, @NonNull String readerClass, boolean upgradeAvailable, @NonNull String version, @NonNull String currentVersion) {
            return new ReaderImpl(id, organizationId, name, readerClass, upgradeAvailable, version, currentVersion);
        }
    });

    public static abstract class DescriptorSpec implements JoinedResult<Reader, Organization2> {
    }

    /**
     * Must follow factory, since static fields initialize in text order. Pairs each Reader with
     * its Organization2 into one DescriptorSpec.
     */
    public static final RowMapper<DescriptorSpec> descriptorMapper = factory.createMapper(new Combiner<Reader, Organization2, DescriptorSpec>() {
        @Override
        public DescriptorSpec combine(@NonNull Reader reader, @NonNull Organization2 organization) {
            return new DescriptorSpecImpl(reader, organization);
        }
    }, PairCapabilityCodec.factory);
}
