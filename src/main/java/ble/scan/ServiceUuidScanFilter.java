/*
 * Builds a platform scan filter that matches manufacturer data whose first 16 bytes equal a given
 * UUID, under a fixed company ID. Specs match and hash by that UUID; a null UUID adds no
 * manufacturer data, hashes to 0 and matches no spec.
 */
package ble.scan;

import android.bluetooth.le.ScanFilter;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.UUID;

import app.util.PolynomialHash;

public class ServiceUuidScanFilter implements ScanFilterSpec {

    private ScanFilter.Builder builder = new ScanFilter.Builder();
    private UUID uuid;

    public ServiceUuidScanFilter(UUID uuid, ScanFilter.Builder builder) {
        if (uuid != null) {
            applyManufacturerData(uuid, builder);
        }
        this.builder = builder;
        this.uuid = uuid;
    }

    private void applyManufacturerData(UUID serviceUuid, ScanFilter.Builder builder) {
        // The layout is the UUID's high long, its low long, then one free byte: the 17-byte form
        // that ScanRecordParser decodes as a UUID plus a value.
        ByteBuffer filterData = ByteBuffer.allocate(17);
        filterData.putLong(serviceUuid.getMostSignificantBits());
        filterData.putLong(serviceUuid.getLeastSignificantBits());
        filterData.put((byte) 0);

        // match the UUID bytes, ignore the last byte
        ByteBuffer filterMask = ByteBuffer.allocate(17);
        for (int i = 0; i < 16; ++i) filterMask.put((byte) 0xFF);
        filterMask.put((byte) 0x00);

        builder.setManufacturerData(
                24065,
                filterData.array(),
                filterMask.array()
        );
    }

    @Override
    public ScanFilter build() {
        return builder.build();
    }

    @Override
    public int compareTo(@NonNull Object another) {
        // Orders by hash only, so two different UUIDs whose hashes are equal compare as 0.
        return Integer.compare(hashCode(), another.hashCode());
    }

    @Override
    public boolean matches(ScanFilterSpec value) {
        return value instanceof ServiceUuidScanFilter && this.uuid != null && this.uuid.equals(((ServiceUuidScanFilter) value).uuid);
    }

    @Override
    public int hashCode() {
        // The low half goes to PolynomialHash before the high half, after two constant seeds.
        return uuid == null ? 0 : (int) PolynomialHash.hash(17L, 31L, uuid.getLeastSignificantBits(), uuid.getMostSignificantBits());
    }

}
