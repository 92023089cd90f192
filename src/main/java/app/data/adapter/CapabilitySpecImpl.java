package app.data.adapter;

import androidx.annotation.NonNull;

import app.data.reader.DeviceCredentialModel;
import app.data.reader.OrganizationModel;

/**
 * A device credential row joined with its organization row.
 */
final class CapabilitySpecImpl extends CapabilityCodec.CapabilitySpec {
    @NonNull private final DeviceCredentialModel credential;
    @NonNull private final OrganizationModel organization;

    CapabilitySpecImpl(@NonNull DeviceCredentialModel credential, @NonNull OrganizationModel organization) {
        this.credential = credential;
        this.organization = organization;
    }

    @NonNull
    @Override
    public DeviceCredentialModel getCredential() {
        return credential;
    }

    @NonNull
    @Override
    public OrganizationModel getOrganization() {
        return organization;
    }
}
