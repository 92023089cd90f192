package ble.scan;

import android.bluetooth.le.ScanFilter;

public interface ScanFilterSpec extends Comparable {
    ScanFilter build();

    boolean matches(ScanFilterSpec value);
}
