/*
 * Decodes the first manufacturer-specific data entry of a scan record by its length into a UUID
 * and a value. Any other length, or no manufacturer data, yields a record with a null UUID and a
 * value of 0.
 */
package ble.scan;

import android.bluetooth.le.ScanRecord;
import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class ScanRecordParser {

    public static ParsedRecord parse(ScanRecord scanRecord) {
        ParsedRecord record = new ParsedRecord();

        final SparseArray<byte[]> manuf = scanRecord.getManufacturerSpecificData();
        if (manuf != null && manuf.size() > 0) {
            // Only the entry at index 0 is read; any other company IDs in the record are ignored.
            byte[] bytes = manuf.get(manuf.keyAt(0));
            ByteBuffer manufBuf = ByteBuffer.wrap(bytes);

            switch (bytes.length) {
                case 17:
                    record.type = 1;

                    // ByteBuffer defaults to big-endian: bytes 0 to 7 form the high half of the
                    // UUID and bytes 8 to 15 the low half.
                    long svc_msb = manufBuf.getLong();
                    long svc_lsb = manufBuf.getLong();
                    record.uuid = new UUID(svc_msb, svc_lsb);

                    // Masking with 0xFF makes the byte unsigned, so 0xFE gives 254 rather than -2.
                    record.value = (long) (manufBuf.get() & 0xFF);
                    break;
                case 21:
                    record.type = 2;

                    // skip past the type field
                    manufBuf.get();
                    long uuid_msb = manufBuf.getLong();
                    long uuid_lsb = manufBuf.getLong();
                    record.uuid = new UUID(uuid_msb, uuid_lsb);

                    // The four trailing bytes are read little-endian and unsigned: 01 00 00 00
                    // gives 1, and FF FF FF FF gives 4294967295.
                    manufBuf.order(ByteOrder.LITTLE_ENDIAN);
                    record.value = manufBuf.getInt() & 0xFFFFFFFFL;
                    break;
                default:
                    break;
            }
        }

        return record;
    }

    public static class ParsedRecord {
        private UUID uuid;
        private long value;
        private int type;

        public UUID getUuid() {
            return uuid;
        }

        public long getValue() {
            return value;
        }
    }

}
