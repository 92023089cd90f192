/*
 * Returns a new ScanFilter.Builder on every call, through an instance method.
 */
package app.util;

import android.bluetooth.le.ScanFilter;

public class ScanFilterBuilderFactory {

    public ScanFilter.Builder createBuilder() {
        return new ScanFilter.Builder();
    }

}
