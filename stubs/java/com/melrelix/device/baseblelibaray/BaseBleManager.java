// Stands in for: com.melrelix.device.baseblelibaray.BaseBleManager (the BLE base library the lock module uses).
// Kind: BLE library not served, small working replacement. Connects through BluetoothDevice.connectGatt
// and posts each GATT callback as its event (package a) on EventBus.getDefault().
package com.melrelix.device.baseblelibaray;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.melrelix.device.baseblelibaray.a.a_2;
import com.melrelix.device.baseblelibaray.a.b;
import com.melrelix.device.baseblelibaray.a.c;
import com.melrelix.device.baseblelibaray.a.f;
import com.melrelix.device.baseblelibaray.a.g;
import com.melrelix.device.baseblelibaray.a.i;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class BaseBleManager {
    private static final BaseBleManager INSTANCE = new BaseBleManager();

    private final Map<String, BluetoothGatt> gatts = new HashMap<>();

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            EventBus.getDefault().post(new f(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            EventBus.getDefault().post(new i(gatt, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            EventBus.getDefault().post(new b(gatt, characteristic, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            EventBus.getDefault().post(new c(status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            EventBus.getDefault().post(new a_2(characteristic));
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            EventBus.getDefault().post(new g(gatt, rssi, status));
        }
    };

    /** The single instance. */
    public static BaseBleManager a() {
        return INSTANCE;
    }

    /** Connects to the device with this MAC address. */
    public void a(Context context, String mac) {
        gatts.put(mac, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac).connectGatt(context, false, callback));
    }

    /** Disconnects the device with this MAC address; its state change still arrives as an event. */
    public void a(String mac) {
        BluetoothGatt gatt = gatts.remove(mac);
        if (gatt != null) gatt.disconnect();
    }
}
