// Stands in for: com.melrelix.device.baseblelibaray.a.g, the BLE base library's remote-RSSI event.
// Kind: BLE library not served, small working replacement (event posted by BaseBleManager).
package com.melrelix.device.baseblelibaray.a;

import android.bluetooth.BluetoothGatt;

public class g {
    private final BluetoothGatt gatt;
    private final int rssi;
    private final int status;

    public g(BluetoothGatt gatt, int rssi, int status) {
        this.gatt = gatt;
        this.rssi = rssi;
        this.status = status;
    }

    public BluetoothGatt a() {
        return gatt;
    }

    public int b() {
        return rssi;
    }

    public int c() {
        return status;
    }
}
