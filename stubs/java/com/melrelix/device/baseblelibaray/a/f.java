// Stands in for: com.melrelix.device.baseblelibaray.a.f, the BLE base library's connection-state event.
// Kind: BLE library not served, small working replacement (event posted by BaseBleManager).
package com.melrelix.device.baseblelibaray.a;

import android.bluetooth.BluetoothGatt;

public class f {
    private final BluetoothGatt gatt;
    private final int status;
    private final int newState;

    public f(BluetoothGatt gatt, int status, int newState) {
        this.gatt = gatt;
        this.status = status;
        this.newState = newState;
    }

    public BluetoothGatt a() {
        return gatt;
    }

    public int b() {
        return status;
    }

    public int c() {
        return newState;
    }
}
