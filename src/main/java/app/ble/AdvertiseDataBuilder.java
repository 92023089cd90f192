/*
 * Assembles BLE advertising payloads. The constructor makes the platform builder omit TX power and
 * device name, the setters record the connectable flag and a TX power value, and build() packs
 * tagged byte runs into one manufacturer-data block on that builder. A connectable setup adds a
 * fixed five-byte run. A non-connectable one adds an optional power run and six fresh random
 * bytes, so repeated non-connectable builds differ.
 */
package app.ble;

import android.bluetooth.le.AdvertiseData;

import androidx.annotation.NonNull;

import app.credentials.KeyCryptoUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AdvertiseDataBuilder implements AdvertiseDataSource {


    private boolean connectable = false;
    private int txPower;
    private boolean includeServiceData = false;
    private AdvertiseData.Builder builder;

    public AdvertiseDataBuilder(@NonNull AdvertiseData.Builder builder) {
        this.builder = builder;
        configureBuilder(builder);
    }

    public void setTxPower(int txPower) {
        this.txPower = txPower;
    }

    /**
     * Runs from the constructor, so an override sees the builder before any setter or build()
     * call.
     */
    protected void configureBuilder(@NonNull AdvertiseData.Builder builder) {
        builder.setIncludeTxPowerLevel(false);
        builder.setIncludeDeviceName(false);
    }

    @Override
    public android.bluetooth.le.AdvertiseData build() {
        ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
        if (connectable) {
            byte[] connectableData = new byte[] {
                    1, 0x14, 00, 00, 00 };
            try {
                dataStream.write(connectableData);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!connectable || includeServiceData) {
            if (txPower != 0) {
                // The cast keeps only the low eight bits, so a txPower of -59 is written as 0xC5;
                // a txPower of 0 skips this run entirely.
                byte[] txPowerData = new byte[] {
                        4,(byte)txPower };
                try {
                    dataStream.write(txPowerData);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A null result also skips the tag byte, so the tag is never written without its six
            // bytes.
            byte[] randomLength = KeyCryptoUtil.randomBytes(6);
            if (randomLength != null) {
                byte[] deviceId = new byte[] { 5 };
                try {
                    dataStream.write(deviceId);

                    dataStream.write(randomLength);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // An empty stream adds no manufacturer data, and the advert keeps only what the builder
        // already held.
        if (dataStream.size() > 0) {
            byte[] data = dataStream.toByteArray();
            builder.addManufacturerData(350, data);
        }

        return builder.build();
    }

    public void setConnectable(boolean connectable) {
        this.connectable = connectable;
    }

}
