package app.client.core.access.util;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Converts a UUID to and from 16 bytes: the most significant 64 bits first, each half
 * big-endian.
 */
public final class UuidCodec {

    private UuidCodec() {
    }

    public static byte[] encode(UUID uuid) {
        return ByteBuffer.allocate(16)
                .putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits())
                .array();
    }

    /**
     * Reads the first 16 bytes; fewer throw BufferUnderflowException.
     */
    public static UUID decode(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        long most = buffer.getLong();
        long least = buffer.getLong();
        return new UUID(most, least);
    }
}
