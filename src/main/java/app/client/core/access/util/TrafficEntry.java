package app.client.core.access.util;

import com.nortafen.sdk.support.protocol.model.certificate.TlvContainer;
import com.nortafen.sdk.support.protocol.model.certificate.codec.TlvParser;

/**
 * A certificate in the traffic log, rendered with one "name: value" line per tag.
 */
public class TrafficEntry implements TrafficLog.Entry {

    private static final TlvParser PARSER = new TlvParser();

    private final TlvContainer certificate;

    public TrafficEntry(TlvContainer certificate) {
        this.certificate = certificate;
    }

    @Override
    public String render() {
        return "Certificate:\n" + PARSER.toReadableString(certificate.encode());
    }
}
