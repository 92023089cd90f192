package ble.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.bluetooth.le.ScanRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanRecordParserTest {

    private static final UUID READER = UUID.fromString("0a1b2c3d-4e5f-6071-8293-a4b5c6d7e8f9");

    /** An advertisement with one manufacturer entry (company id 0x0102) holding payload. */
    private static ScanRecord advertisement(byte[] payload) {
        ByteBuffer buf = ByteBuffer.allocate(4 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
        buf.put((byte) (3 + payload.length)).put((byte) 0xFF).putShort((short) 0x0102).put(payload);
        return ScanRecord.parseFromBytes(buf.array());
    }

    @Test
    public void readsTheServiceLayoutWithAnUnsignedValueByte() {
        ByteBuffer payload = ByteBuffer.allocate(17);
        payload.putLong(READER.getMostSignificantBits()).putLong(READER.getLeastSignificantBits()).put((byte) 0xFF);

        ScanRecordParser.ParsedRecord record = ScanRecordParser.parse(advertisement(payload.array()));

        assertEquals(READER, record.getUuid());
        assertEquals(255, record.getValue());
    }

    @Test
    public void readsTheTypedLayoutWithALittleEndianValue() {
        ByteBuffer payload = ByteBuffer.allocate(21);
        payload.put((byte) 2).putLong(READER.getMostSignificantBits()).putLong(READER.getLeastSignificantBits());
        payload.order(ByteOrder.LITTLE_ENDIAN).putInt(-1);

        ScanRecordParser.ParsedRecord record = ScanRecordParser.parse(advertisement(payload.array()));

        assertEquals(READER, record.getUuid());
        assertEquals(4294967295L, record.getValue());
    }

    @Test
    public void leavesOtherLengthsEmpty() {
        ScanRecordParser.ParsedRecord record = ScanRecordParser.parse(advertisement(new byte[5]));

        assertNull(record.getUuid());
        assertEquals(0, record.getValue());
    }
}
