package app.util;

import com.nortafen.sdk.support.protocol.model.certificate.TlvContainer;
import com.nortafen.sdk.support.protocol.model.certificate.codec.TlvParser;

/**
 * A certificate handed to the {@link EventDispatcher}. Its string form lists one "name: value"
 * line per tag.
 */
public class CertificateEvent {

    private static final TlvParser PARSER = new TlvParser();

    private final TlvContainer certificate;

    public CertificateEvent(TlvContainer certificate) {
        this.certificate = certificate;
    }

    @Override
    public String toString() {
        return "Certificate:\n" + PARSER.toReadableString(certificate.encode());
    }
}
