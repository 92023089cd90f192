package app.util;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Formats bytes for logs and protocol fields: upper-case hex, unsigned decimal and Base64, and
 * joins and reads the byte arrays of the lock protocol, whose integers are little-endian.
 */
public final class HexFormatter {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexFormatter() {
    }

    /**
     * Two hex digits per byte, e.g. {0x0A, (byte) 0xFF} gives "0AFF". A null array gives "null".
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return builder.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        return toHex(bytes);
    }

    /**
     * Two hex digits without prefix, e.g. (byte) -101 gives "9B".
     */
    public static String byteToHex(byte value) {
        return toHex(new byte[]{value});
    }

    /**
     * "0x" and the two hex digits, e.g. 21 gives "0x15". A null value gives "null".
     */
    public static String describe(Byte value) {
        if (value == null) {
            return "null";
        }
        return "0x" + byteToHex(value);
    }

    /**
     * The byte read as unsigned decimal, e.g. (byte) 0xFF gives "255".
     */
    public static String toUnsignedString(byte value) {
        return Integer.toString(value & 0xFF);
    }

    public static String formatByte(byte value) {
        return toUnsignedString(value);
    }

    /**
     * Base64 without line breaks.
     */
    public static String encodeToString(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Reads the first four bytes as a little-endian int. Fewer than four bytes throw.
     */
    public static int bytesToInt(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    /**
     * A new array of head's bytes followed by tail's. A null array counts as empty, so appending
     * to null gives a copy of tail.
     */
    public static byte[] append(byte[] head, byte[] tail) {
        byte[] first = head == null ? new byte[0] : head;
        byte[] second = tail == null ? new byte[0] : tail;
        byte[] joined = new byte[first.length + second.length];
        System.arraycopy(first, 0, joined, 0, first.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }

    /**
     * Same as {@link #append(byte[], byte[])}.
     */
    public static byte[] format(byte[] payload, byte[] received) {
        return append(payload, received);
    }
}
