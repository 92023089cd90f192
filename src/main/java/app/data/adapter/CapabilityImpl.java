package app.data.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.sdk.commercial.network.wallet.values.Capability;

/**
 * One row of the capability table.
 */
final class CapabilityImpl extends CapabilityRegistry {
    @Nullable private final String deviceCredentialId;
    @NonNull private final Capability.CapabilityType type;
    @NonNull private final Capability.CapabilityStatus status;

    CapabilityImpl(@Nullable String deviceCredentialId, @NonNull Capability.CapabilityType type,
                   @NonNull Capability.CapabilityStatus status) {
        this.deviceCredentialId = deviceCredentialId;
        this.type = type;
        this.status = status;
    }

    @Nullable
    @Override
    public String getDeviceCredentialId() {
        return deviceCredentialId;
    }

    @NonNull
    @Override
    public Capability.CapabilityType type() {
        return type;
    }

    @NonNull
    @Override
    public Capability.CapabilityStatus getStatus() {
        return status;
    }
}
