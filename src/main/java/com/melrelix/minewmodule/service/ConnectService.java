/*
 * Runs the BLE link for one module at a time and relays its events to listeners. connect records
 * the module in the static mModule, hands its MAC address to the base BLE manager, and tells the
 * manager listener it is connecting. GATT callbacks then arrive as EventBus events through the
 * handlers registered in onCreate. A successful connection starts service discovery, and the
 * discovery handler turns on notifications. After that, characteristic changes reach the module's
 * own listener as raw bytes. onCreate must run before connect, because the managers are set there;
 * clients reach the instance through ConnectBinder.
 */
package com.melrelix.minewmodule.service;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.melrelix.device.baseblelibaray.BaseBleManager;
import com.melrelix.device.baseblelibaray.a.a_2;
import com.melrelix.device.baseblelibaray.a.b;
import com.melrelix.device.baseblelibaray.a.c;
import com.melrelix.device.baseblelibaray.a.f;
import com.melrelix.device.baseblelibaray.a.g;
import com.melrelix.device.baseblelibaray.a.i;
import com.melrelix.minewmodule.InMinewModule;
import com.melrelix.minewmodule.LockUuids;
import com.melrelix.minewmodule.MinewModule;
import com.melrelix.minewmodule.MinewModuleListener;
import com.melrelix.minewmodule.MinewModuleManager;
import com.melrelix.minewmodule.MinewModuleManagerListener;
import com.melrelix.minewmodule.enums.DeviceLinkStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConnectService extends Service {
    /**
     * Local binder: a client in the same process casts the IBinder from onBind to this type and
     * calls getService to use the service directly.
     */
    public class ConnectBinder extends Binder {
        public ConnectService getService() {
            return ConnectService.this;
        }
    }

    /**
     * Static, so it holds the module last passed to connect; every handler reports against it.
     * Connection events of another device are ignored.
     */
    public static MinewModule mModule;

    /**
     * Holds CONNECT_SUC, CONNECT_FAIL or CONNECTTING. It starts at 0, which matches none of them,
     * so the first connect always sends a request.
     */
    public int CONNECT_STATE = 0;

    public int CONNECT_SUC = 1;
    public int CONNECT_FAIL = -1;
    public int CONNECTTING = 2;

    private BaseBleManager mBaseBleManager;
    private MinewModuleManager mMinewModuleManager;


    /**
     * Both managers stay null until onCreate calls this, so connect and disConnect depend on it
     * having run.
     */
    private void initManager() {
        mBaseBleManager = BaseBleManager.a();
        mMinewModuleManager = MinewModuleManager.getInstance(this);

    }


    public void connect(MinewModule module){
        Log.i("tag", "connectToDevice");
        // A repeat call for the same device while connecting skips the request and the Connecting
        // notice. A call for another device drops the pending attempt and connects this one.
        if (CONNECT_STATE != CONNECTTING || !module.getMacAddress().equals(mModule.getMacAddress())) {
            if (CONNECT_STATE == CONNECTTING)
                disConnect(mModule);
            mModule = module;
            Log.e("tag","正在连接"+ module.getMacAddress());
            mBaseBleManager.a(this, module.getMacAddress());
            MinewModuleManagerListener listener = mMinewModuleManager.getMinewModuleManagerListener();
            if (listener != null)
                listener.onDeviceChangeStatus(mModule,DeviceLinkStatus.DeviceLinkStatus_Connecting);
        }
        CONNECT_STATE = CONNECTTING;
    }

    /**
     * Passes only the MAC address on. CONNECT_STATE and the module's linked flag are not changed
     * here.
     */
    public void disConnect(MinewModule module){
        mBaseBleManager.a(module.getMacAddress());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new ConnectBinder();
    }

    @Subscribe
    public void onCharacteristicChangedEvent(a_2 event) {
        Log.v("tag", "CharacteristicChanged");
        BluetoothGattCharacteristic characteristic = event.b();
        /**
         *  返回byte数组
         */
        MinewModuleListener listener = mModule.getMinewModuleListener();
        if (listener != null)
            listener.onReceiveData(characteristic.getValue());
    }

    /**
     * Subscribed, but read results are discarded.
     */
    @Subscribe
    public void onCharacteristicReadEvent(b event) {

    }

    @Subscribe
    public void onCharacteristicWriteEvent(c event) {
        Log.v("tag", "CharacteristicWrite");
        MinewModuleListener listener = mModule.getMinewModuleListener();
        if (listener != null) {
            // True only when the write's status is success.
            listener.onWriteData(event.c() == BluetoothGatt.GATT_SUCCESS);
        }

    }

    @Subscribe
    public void onConnectionStateChangedEvent(f event) {
        BluetoothGatt gatt = event.a();
        int status = event.b();
        int newState = event.c();
        // Events for any device other than the current module are dropped. For example, connect to
        // A, then connect to B: A's disconnect event reports nothing.
        if (!gatt.getDevice().getAddress().equals(mModule.getMacAddress()))
            return;
        // A non-success status counts as a failed link whatever newState says. A success status
        // with any state other than connected or disconnected changes nothing.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.v("tag", "STATE_CONNECTED");
                CONNECT_STATE = CONNECT_SUC;
                // The discovery result comes back in onServiceDiscoveredEvent, which turns on
                // notifications so data can arrive.
                gatt.discoverServices();
                // The cast requires mModule to be an InMinewModule. The linked flag is set before
                // the listener hears about the change.
                InMinewModule device = (InMinewModule) mModule;
                device.setLinked(true);
                MinewModuleManagerListener listener = mMinewModuleManager.getMinewModuleManagerListener();
                if (listener != null)
                    listener.onDeviceChangeStatus(device, DeviceLinkStatus.DeviceLinkStatus_Connected);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.v("tag", "STATE_DISCONNECTED");
                CONNECT_STATE = CONNECT_FAIL;
                InMinewModule device = (InMinewModule) mModule;
                device.setLinked(false);
                MinewModuleManagerListener listener = mMinewModuleManager.getMinewModuleManagerListener();
                if (listener != null)
                    listener.onDeviceChangeStatus(device, DeviceLinkStatus.DeviceLinkStatus_Disconnect);
            }
        } else {
            Log.v("tag", "STATE_CONNECTFAILED");
            CONNECT_STATE = CONNECT_FAIL;
            // The failed GATT is disconnected and closed here, so a retry has to go through
            // connect again.
            gatt.disconnect();
            gatt.close();
            InMinewModule device = (InMinewModule) mModule;
            device.setLinked(false);
            MinewModuleManagerListener listener = mMinewModuleManager.getMinewModuleManagerListener();
            if (listener != null)
                listener.onDeviceChangeStatus(device, DeviceLinkStatus.DeviceLinkStatus_ConnectFailed);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering lets the @Subscribe handlers receive the BLE events posted to the default
        // bus. onDestroy undoes this.
        EventBus.getDefault().register(this);
        initManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscribed, but RSSI results are discarded.
     */
    @Subscribe
    public void onReadRemoteRssiEvent(g event) {

    }

    @Subscribe
    public void onServiceDiscoveredEvent(i event) {
        Log.v("tag", "ServiceDiscovered");
        BluetoothGatt gatt = event.a();
        int status = event.b();
        /**
         *  想要接收返回的数据，需设置enabled为true
         */
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // If the service or notify characteristic is missing, no notifications are requested,
            // and onCharacteristicChangedEvent gets nothing from this device.
            BluetoothGattService service = gatt.getService(LockUuids.SERVICE);
            if (service != null) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(LockUuids.NOTIFY_CHARACTERISTIC);
                if (characteristic != null) {
                    // Enabling notification locally is not enough. The client configuration
                    // descriptor must also be written with ENABLE_NOTIFICATION_VALUE before the
                    // peripheral sends updates.
                    gatt.setCharacteristicNotification(characteristic, true);
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(LockUuids.CLIENT_CONFIG_DESCRIPTOR);
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);

                }
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Keeps the default result, so onRebind is not requested when clients bind again.
        return super.onUnbind(intent);
    }
}
