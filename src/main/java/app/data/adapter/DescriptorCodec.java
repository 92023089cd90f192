/*
 * Defines how reader rows become Reader objects and how each one is combined with its organization
 * into a DescriptorSpec. The factory's creator takes six non-null strings and a boolean upgrade
 * flag, and descriptorMapper pairs its output with the shared organization mapper.
 */
package app.data.adapter;

import androidx.annotation.NonNull;

import app.data.reader.OrganizationModel;
import app.data.reader.Reader;
import app.sqlite.query.RowMapper;

public abstract class DescriptorCodec implements Reader {

    /**
     * Arguments pass straight to ReaderImpl in the same order, so swapping version and
     * currentVersion here would swap them in every Reader built.
     */
    public static final ReaderQueries<Reader> factory = new ReaderQueries<>(new ReaderFactory<Reader>() {
        @Override
        public Reader create(@NonNull String id, @NonNull String organizationId, @NonNull String name, @NonNull String readerClass, boolean upgradeAvailable, @NonNull String version, @NonNull String currentVersion) {
            return new ReaderImpl(id, organizationId, name, readerClass, upgradeAvailable, version, currentVersion);
        }
    });

    /**
     * Marker type for a Reader joined with its OrganizationModel; DescriptorSpecImpl is the
     * concrete form built below.
     */
    public static abstract class DescriptorSpec implements JoinedResult<Reader, OrganizationModel> {
    }

    /**
     * Must follow factory, since static fields initialize in text order. Pairs each Reader with
     * its OrganizationModel into one DescriptorSpec.
     */
    public static final RowMapper<DescriptorSpec> descriptorMapper = factory.createMapper(new Combiner<Reader, OrganizationModel, DescriptorSpec>() {
        @Override
        public DescriptorSpec combine(@NonNull Reader reader, @NonNull OrganizationModel organization) {
            return new DescriptorSpecImpl(reader, organization);
        }
    }, PairCapabilityCodec.factory);
}
