package app.data.adapter;

import androidx.annotation.NonNull;

/**
 * One row of the reader table, with its fields in column order.
 */
final class ReaderImpl extends DescriptorCodec {
    @NonNull private final String id;
    @NonNull private final String name;
    @NonNull private final String organization;
    @NonNull private final String firmwareVersion;
    private final boolean upgradeAvailable;
    @NonNull private final String availableFirmwareVersion;
    @NonNull private final String productDescriptor;

    ReaderImpl(@NonNull String id, @NonNull String name, @NonNull String organization,
               @NonNull String firmwareVersion, boolean upgradeAvailable,
               @NonNull String availableFirmwareVersion, @NonNull String productDescriptor) {
        this.id = id;
        this.name = name;
        this.organization = organization;
        this.firmwareVersion = firmwareVersion;
        this.upgradeAvailable = upgradeAvailable;
        this.availableFirmwareVersion = availableFirmwareVersion;
        this.productDescriptor = productDescriptor;
    }

    @NonNull
    @Override
    public String getId() {
        return id;
    }

    @NonNull
    @Override
    public String name() {
        return name;
    }

    @NonNull
    @Override
    public String getOrganization() {
        return organization;
    }

    @NonNull
    @Override
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    @Override
    public boolean isUpgradeAvailable() {
        return upgradeAvailable;
    }

    @NonNull
    @Override
    public String getAvailableFirmwareVersion() {
        return availableFirmwareVersion;
    }

    @NonNull
    @Override
    public String getProductDescriptor() {
        return productDescriptor;
    }
}
