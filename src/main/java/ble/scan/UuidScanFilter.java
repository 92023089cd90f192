/*
 * Builds a platform scan filter for 21-byte manufacturer data made of a leading type byte, a UUID
 * and a four-byte value. The filter requires the type byte and the UUID to match and lets the
 * value vary. Specs match and hash by UUID; a null UUID adds no manufacturer data and matches no
 * spec.
 */
package ble.scan;

import android.bluetooth.le.ScanFilter;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.UUID;

import app.util.PolynomialHash;

public class UuidScanFilter implements ScanFilterSpec {

    private ScanFilter.Builder builder = new ScanFilter.Builder();
    private UUID uuid;

    public UuidScanFilter(UUID uuid, @NonNull ScanFilter.Builder builder) {
        if (uuid != null) {
            applyManufacturerData(uuid, builder);
        }
        this.builder = builder;
        this.uuid = uuid;
    }

    private void applyManufacturerData(UUID uuid, ScanFilter.Builder builder) {
        // 21 = 1 type byte + 16 UUID bytes + 4 value bytes, the length that ScanRecordParser
        // decodes as type 2.
        ByteBuffer uuidFilterData = ByteBuffer.allocate(21);
        uuidFilterData.put((byte) 0x02);

        uuidFilterData.putLong(uuid.getMostSignificantBits());
        uuidFilterData.putLong(uuid.getLeastSignificantBits());
        uuidFilterData.put((byte) 0);      // initialize value to 0

        ByteBuffer uuidFilterMask = ByteBuffer.allocate(21);
        for (int i = 0; i < 17; ++i) {
            // sets the first 17 bytes (leading byte and UUID) to 0xFF; rest of mask is 0x00
            uuidFilterMask.put((byte) 0xFF);
        }

        // Four zero bytes fill the mask out to 21, so the value bytes are ignored.
        uuidFilterMask.putInt(0x00);
        builder.setManufacturerData(350,
                uuidFilterData.array(), uuidFilterMask.array());
    }

    @Override
    public ScanFilter build() {
        return builder.build();
    }

    @Override
    public int compareTo(@NonNull Object another) {
        return Integer.compare(hashCode(), another.hashCode());
    }

    @Override
    public boolean matches(ScanFilterSpec value) {
        return value instanceof UuidScanFilter &&
                this.uuid != null &&
                this.uuid.equals(((UuidScanFilter) value).uuid);
    }

    @Override
    public int hashCode() {
        if (uuid == null) {
            return 0;
        }
        return (int) PolynomialHash.hash(7L, 23L, uuid.getLeastSignificantBits(), uuid.getMostSignificantBits());
    }

}
