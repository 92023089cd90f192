/*
 * Shows a reader's card formats as checkboxes backed by a 16-bit little-endian bitmask, with the
 * format list picked by the product descriptor's prefix. Option position i matches the i-th bit
 * value in the insertion order of formatFlags, and both toBytes and getCurrentFlags rely on that
 * order.
 */
package com.nortafen.smartreader.ui.settings;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import io.reactivex.subjects.BehaviorSubject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;

class CardFormatSetting extends BitmaskSetting {
    /**
     * Insertion-ordered so keys and values line up by index; a descriptor starting with neither
     * prefix leaves it empty, giving no options.
     */
    private LinkedHashMap<String, Integer> formatFlags = new LinkedHashMap<>();

    CardFormatSetting(ResourceProvider ui, DeviceSetting setting, BehaviorSubject<DeviceSetting> saver, String productDescriptor) {
        super(ui, setting, saver);

        // Add only card formats supported by this reader depending on its product descriptor.
        if (productDescriptor.startsWith("CSR3")) {
            formatFlags.put("Prox", 1);
        } else if (productDescriptor.startsWith("CSR4")) {
            formatFlags.put("Card UID", 2);
            formatFlags.put("OACF", 4);
        }
    }

    @Override
    String getTitle() {
        return ui.getString(R.string.card_formats_enabled_setting_name);
    }

    @Override
    protected byte[] toBytes(Boolean[] flags) {
        Object[] flagValues = formatFlags.values().toArray();
        int bitmask = 0;
        for (int i = 0; i < flags.length; ++i) {
            if (flags[i]) {
                bitmask |= (int) flagValues[i];
            }
        }

        // Example for a CSR4 reader with only Card UID checked: bitmask 2 is written as bytes
        // 0x02, 0x00.
        ByteBuffer buf = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        buf.putShort((short) bitmask);

        return buf.array();
    }

    @Override
    protected String[] getOptions() {
        return formatFlags.keySet().toArray(new String[]{});
    }

    @Override
    protected Boolean[] getCurrentFlags() {
        Boolean[] result = new Boolean[16];
        Object[] flagValues = formatFlags.values().toArray();
        // Stored bytes 0x06, 0x00 give 6, so Card UID (2) and OACF (4) both read as checked;
        // getShort needs at least two bytes of data.
        int bitmask = ByteBuffer.wrap(setting.getData()).order(ByteOrder.LITTLE_ENDIAN).getShort();
        bitmask = Short.toUnsignedInt((short) bitmask);
        for (int i = 0; i < flagValues.length; ++i) {
            result[i] = ((int) flagValues[i] & bitmask) != 0;
        }

        return result;
    }
}
