// Stands in for: com.melrelix.device.baseblelibaray.a.a_2, the BLE base library's characteristic-changed event.
// Kind: BLE library not served, small working replacement (event posted by BaseBleManager).
package com.melrelix.device.baseblelibaray.a;

import android.bluetooth.BluetoothGattCharacteristic;

public class a_2 {
    private final BluetoothGattCharacteristic characteristic;

    public a_2(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    public BluetoothGattCharacteristic b() {
        return characteristic;
    }
}
