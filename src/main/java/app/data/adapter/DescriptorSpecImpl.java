package app.data.adapter;

import androidx.annotation.NonNull;

import app.data.reader.OrganizationModel;
import app.data.reader.Reader;

/**
 * A reader row joined with its organization row.
 */
final class DescriptorSpecImpl extends DescriptorCodec.DescriptorSpec {
    @NonNull private final Reader reader;
    @NonNull private final OrganizationModel organization;

    DescriptorSpecImpl(@NonNull Reader reader, @NonNull OrganizationModel organization) {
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
    public OrganizationModel getOrganization() {
        return organization;
    }
}
