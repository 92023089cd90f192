/*
 * Reads device settings nested in field -73 of a TlvContainer. hasSettings is the presence test
 * and is true only for a non-empty value. readSettings parses that value with the container's own
 * parser and turns each key into an unsigned int; for example, key byte -1 becomes setting 255.
 */
package com.nortafen.sdk.support.protocol.model.certificate;

import com.nortafen.sdk.common.DeviceSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SettingsReader {
    public static boolean hasSettings( TlvContainer container ) {
        byte[] data = container.getValue( (byte) -73 );
        return data != null && data.length > 0;
    }

    public static List<DeviceSetting> readSettings( TlvContainer container ) {
        byte[] data = container.getValue( (byte) -73 );
        Map<Byte, byte[]> parsedSettings = container.parser.parse( data );
        List<DeviceSetting> settings = new ArrayList<>();
        for ( Map.Entry<Byte, byte[]> entry : parsedSettings.entrySet() ) {
            settings.add( new DeviceSetting( Byte.toUnsignedInt( entry.getKey() ), entry.getValue() ) );
        }
        return settings;
    }
}
