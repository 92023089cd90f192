package com.nortafen.sdk.support.protocol.model.certificate.tags;

import app.events.Logger;
import app.util.HexFormatter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * A class that resolves byte values into a string name, using java reflection field names
 * from the class that is passed in during construction.
 */
public class FieldNameResolver {

    private Class constantsClass;
    /**
     * Built on the first nameOf call and reused afterwards; it stays null until then.
     */
    private Map<Byte, String> nameCache;

    public FieldNameResolver(Class constantsClass) {
        this.constantsClass = constantsClass;
    }

    /**
     * Look up the name of the supplied value.
     * @param byteVal the byte value for which a name is needed.
     * @return the Java reflection field name of the supplied value, or The String hex value, if not found.
     */
    public String nameOf(byte byteVal){
        // Concurrent first calls may each build a map; the last assignment wins.
        Map<Byte, String> bytesToStatus = this.nameCache;
        if (bytesToStatus == null){
            bytesToStatus = new HashMap<>();
            for (Field f : constantsClass.getDeclaredFields()){
                boolean isStatic = 0 != (f.getModifiers() & Modifier.STATIC);
                boolean isFinal = 0 != (f.getModifiers() & Modifier.FINAL);
                boolean isByte = (byte.class == f.getType());

                // Only fields of primitive byte type count; Byte wrapper fields are skipped.
                if((isStatic || isFinal) && isByte) {
                    try {
                        // If two fields share a value, the one listed later by getDeclaredFields
                        // wins, and that order is unspecified.
                        bytesToStatus.put((Byte) f.get(null), f.getName());
                    } catch (IllegalAccessException e) {
                        // An unreadable field is logged and left out, so its value falls back to
                        // hex.
                        Logger.warn("Unable to access value for field: " + f.getName() + "via reflection. Is the field public?");
                    }
                }
            }
            this.nameCache = bytesToStatus;
        }
        String status = bytesToStatus.get(byteVal);
        // Unnamed values print as hex, e.g. a byte with no matching field gives "0x" followed by
        // its hex.
        return (status == null ? "0x" + HexFormatter.byteToHex(byteVal) : status);
    }

}
