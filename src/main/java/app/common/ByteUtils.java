package app.common;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Byte helpers of the credential code. Integers are little-endian, like every integer of the
 * lock protocol.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    /**
     * The four bytes of value, least significant first.
     */
    public static byte[] intToBytes(int value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    /**
     * Base64 without line breaks, the form in which the credentials are stored and read back.
     */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * A new array of first's bytes followed by second's.
     */
    public static byte[] combine(byte[] first, byte[] second) {
        byte[] combined = new byte[first.length + second.length];
        System.arraycopy(first, 0, combined, 0, first.length);
        System.arraycopy(second, 0, combined, first.length, second.length);
        return combined;
    }
}
