package app.util;

import app.client.core.access.util.UuidCodec;

import java.util.UUID;

/**
 * Writes a UUID as the 16 bytes that {@link UuidCodec} uses.
 */
public final class UuidFormatter {

    private UuidFormatter() {
    }

    public static byte[] toBytes(UUID uuid) {
        return UuidCodec.encode(uuid);
    }
}
