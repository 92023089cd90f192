/*
 * Builds a platform scan filter that matches manufacturer data for one company ID by its first
 * byte alone. Every instance has the same hash, so compareTo ranks any two as equal, and matches
 * accepts any other instance of this class.
 */
package ble.scan;

import android.bluetooth.le.ScanFilter;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

import app.util.PolynomialHash;

public class DefaultScanFilter implements ScanFilterSpec {

    private ScanFilter.Builder _builder = new ScanFilter.Builder();

    public DefaultScanFilter(@NonNull ScanFilter.Builder builder) {
        applyManufacturerData(builder);
        this._builder = builder;
    }

    private void applyManufacturerData(ScanFilter.Builder builder) {
        // Seventeen bytes: one leading byte, then sixteen zeros from two longs; only the mask
        // decides which of them must match.
        ByteBuffer DefaultFilterData = ByteBuffer.allocate(17);
        DefaultFilterData.put((byte) 0x03);
        DefaultFilterData.putLong(0);
        DefaultFilterData.putLong(0);

        // only the first byte is matched
        ByteBuffer DefaultFilterMask = ByteBuffer.allocate(17);
        DefaultFilterMask.put((byte) 0xFF);

        for (int i = 1; i < 17; ++i) DefaultFilterMask.put((byte) 0x00);

        builder.setManufacturerData(350,
                DefaultFilterData.array(), DefaultFilterMask.array());
    }

    @Override
    public ScanFilter build() {
        return _builder.build();
    }

    @Override
    public int compareTo(@NonNull Object another) {
        return Integer.compare(hashCode(), another.hashCode());
    }

    @Override
    public boolean matches(ScanFilterSpec value) {
        return value instanceof DefaultScanFilter;
    }

    @Override
    public int hashCode() {
        // The hash depends only on constants, so every instance hashes alike.
        return (int) PolynomialHash.hash(12L, 37L);
    }
}
