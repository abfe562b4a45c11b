// Stands in for: com.melrelix.device.baseblelibaray.a.i, the BLE base library's services-discovered event.
// Kind: BLE library not served, small working replacement (event posted by BaseBleManager).
package com.melrelix.device.baseblelibaray.a;

import android.bluetooth.BluetoothGatt;

public class i {
    private final BluetoothGatt gatt;
    private final int status;

    public i(BluetoothGatt gatt, int status) {
        this.gatt = gatt;
        this.status = status;
    }

    public BluetoothGatt a() {
        return gatt;
    }

    public int b() {
        return status;
    }
}
