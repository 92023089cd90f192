package com.nortafen.sdk.support.protocol.model.certificate.codec;

import app.util.HexFormatter;
import com.nortafen.sdk.support.protocol.model.certificate.tags.BleTagNames;
import com.nortafen.sdk.support.protocol.model.certificate.tags.CertificateTagNames;
import com.nortafen.sdk.support.protocol.model.certificate.tags.DeviceTagNames;
import com.nortafen.sdk.support.protocol.model.certificate.tags.FieldNameResolver;
import com.nortafen.sdk.support.protocol.model.certificate.tags.StatusTagNames;
import com.nortafen.sdk.support.protocol.session.SessionConstants;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Parses a raw TLV byte array into a Map of Tag -> Byte[]
 */
public class TlvParser {

    private FieldNameResolver certificateNames = new FieldNameResolver(CertificateTagNames.class);
    private FieldNameResolver statusNames = new FieldNameResolver(StatusTagNames.class);
    private FieldNameResolver vendorNames = new FieldNameResolver(SessionConstants.class);
    private FieldNameResolver bleNames = new FieldNameResolver(BleTagNames.class);
    private FieldNameResolver errorNames = new FieldNameResolver(DeviceTagNames.class);

    /**
     * parses the top level bytes and retrieves the top level chunks where the key is the
     * tag object, and the value is the raw byte data which can be deserialized later
     * based on the tag.
     */
    public Map<Byte, byte[]> parse(byte[] bytes){

        // Insertion order is kept. A repeated tag overwrites the earlier value but keeps the
        // earlier position.
        Map<Byte, byte[]> certificateTags = new LinkedHashMap();
        int index = 0;

        // Each record is a 1-byte tag, a 2-byte little-endian length, then the value. An empty
        // input gives an empty map.
        while(index < bytes.length) {

            // subvector to extract the bytes for the tag (1 byte)
            int tagStart = index;
            int tagEnd = index + 1;

            byte[] tagBytes = Arrays.copyOfRange(bytes, tagStart, tagEnd);

            // subvector to extract the bytes for the little-endian length (2 bytes)
            int lengthStart = tagEnd;
            int lengthEnd = tagEnd + 2;

            // At least three bytes must remain for a record header, or parsing fails instead of
            // reading past the end.
            if (lengthEnd > bytes.length) {
                throw new IllegalArgumentException("Truncated TLV header at index " + tagStart);
            }

            byte[] lengthBytes = Arrays.copyOfRange(bytes, lengthStart, lengthEnd);

            Byte tagInt = Byte.valueOf(tagBytes[0]);
            // For example, length bytes 0x02 0x00 give 2, so 11 02 00 AA BB parses to {0x11: [AA,
            // BB]}.
            short valueLength = ByteBuffer.wrap(lengthBytes).order(ByteOrder.LITTLE_ENDIAN).getShort();

            // create subvector for the value bytes
            int valueStart = lengthEnd;
            // The mask reads the length as unsigned. Bytes 0x00 0x80 give a short of -32768, which
            // becomes 32768.
            int valueEnd = lengthEnd + (valueLength & 0xFFFF);

            // A declared length longer than the remaining data throws rather than returning a
            // short value.
            if (valueEnd > bytes.length) {
                throw new IllegalArgumentException("TLV value length exceeds available data at index " + tagStart);
            }

            byte[] valueBytes = Arrays.copyOfRange(bytes, valueStart, valueEnd);

            certificateTags.put(tagInt, valueBytes);

            // The next record starts directly after this value. A zero length still moves the
            // index forward by the 3 header bytes.
            index = valueEnd;
        }

        return certificateTags;
    }

    /**
     * Renders one tab-indented "name: value" entry per tag. Throws like parse on malformed input.
     */
    public String toReadableString(byte[] bytes){
        StringBuilder buffer = new StringBuilder();

        Map<Byte, byte[]> tags = parse(bytes);
        Set<Byte> keys = tags.keySet();
        for(Byte key: keys){
            buffer.append("\t");
            buffer.append( certificateNames.nameOf(key));
            buffer.append(": ");
            byte[] tagData = tags.get(key);

            // An empty value has no first byte to name, so nothing follows the colon.
            if (tagData.length == 0){
                continue;
            }

            // print readable strings for some tags
            byte byteVal = tagData[0];
            // Tags are compared as signed bytes: -67 is 0xBD, -80 is 0xB0, -75 is 0xB5 and 17 is
            // 0x11. For these tags, only the first value byte is named and the rest is ignored.
            if (key.byteValue() == -67) {
                buffer.append(statusNames.nameOf(byteVal));
            } else if (key.byteValue() == -80) {
                buffer.append(vendorNames.nameOf(byteVal));
            } else if (key.byteValue() == -75) {
                buffer.append(bleNames.nameOf(byteVal));
            } else if (key.byteValue() == 17) {
                buffer.append(errorNames.nameOf(byteVal));

            } else { // print Hex values for all other tags
                byte[] tagBytes = tags.get(key);
                String hex = HexFormatter.bytesToHex(tagBytes);
                buffer.append( hex );
            }
            buffer.append(System.lineSeparator());
        }

        return buffer.toString();
    }

}
