/*
 * Serializes a map of one-byte tags to values into a single array of tag-length-value records, the
 * layout TlvParser.parse reads back. Each record is the tag byte, a two-byte little-endian length,
 * then the value bytes, and entries with a null value are dropped. A first pass builds each record
 * and sums their sizes, then a second pass copies them into one buffer of exactly that size.
 */
package com.nortafen.sdk.support.protocol.model.certificate.codec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TlvEncoder {

    int tagSize = 1;
    int lengthSize = 2;

    public byte[] encode(Map<Byte, byte[]> request){

        Set<Byte> keys = request.keySet();
        List<byte[]> tagArrays = new ArrayList<>();
        int totalByteCounter = 0;

        // Records come out in the map's key iteration order, so pass an ordered map when the
        // receiver depends on order.
        for (Byte tag : keys){
            byte[] value = request.get(tag);
            if (value == null){
                continue;
            }
            short length = (short) value.length;
            byte tagByte = (byte) (tag & 0xff);

            ByteBuffer buffer = ByteBuffer.allocate(tagSize + lengthSize + length);
            buffer.put(tagByte);
            // The length is written low byte first, so a two-byte value gets the length bytes 02
            // 00 and the record 01 02 00 AA BB for tag 0x01.
            byte[] lengthBytes = ByteBuffer.allocate(lengthSize).order(ByteOrder.LITTLE_ENDIAN).putShort((short) length).array();
            buffer.put(lengthBytes);
            byte[] valueBytes = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN).put(value).array();
            buffer.put(valueBytes);
            byte[] tagArray = buffer.array();
            totalByteCounter += tagArray.length;
            tagArrays.add(tagArray);
        }

        // The total was summed in the first loop, so this buffer is filled exactly and array()
        // returns no trailing zero bytes.
        ByteBuffer messageBuffer = ByteBuffer.allocate(totalByteCounter);
        for(byte[] tagArray : tagArrays){
            messageBuffer.put(tagArray);
        }

        return messageBuffer.array();
    }


}
