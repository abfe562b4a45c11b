// Stands in for: com.melrelix.device.baseblelibaray.a.c, the BLE base library's characteristic-write event.
// Kind: BLE library not served, small working replacement (event posted by BaseBleManager).
package com.melrelix.device.baseblelibaray.a;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public class c {
    private final BluetoothGatt gatt;
    private final BluetoothGattCharacteristic characteristic;
    private final int status;

    public c(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        this.gatt = gatt;
        this.characteristic = characteristic;
        this.status = status;
    }

    public BluetoothGatt a() {
        return gatt;
    }

    public BluetoothGattCharacteristic b() {
        return characteristic;
    }

    public int c() {
        return status;
    }
}
