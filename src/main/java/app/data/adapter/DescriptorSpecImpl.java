package app.data.adapter;

import androidx.annotation.NonNull;

import app.data.reader.Organization2;
import app.data.reader.Reader;

/**
 * A reader row joined with its organization row.
 */
final class DescriptorSpecImpl extends DescriptorCodec.DescriptorSpec {
    @NonNull private final Reader reader;
    @NonNull private final Organization2 organization;

    DescriptorSpecImpl(@NonNull Reader reader, @NonNull Organization2 organization) {
        this.reader = reader;
        this.organization = organization;
    }

    @NonNull
    @Override
    public Reader getReader() {
        return reader;
    }

    @NonNull
    @Override
    public Organization2 getOrganization() {
        return organization;
    }
}
