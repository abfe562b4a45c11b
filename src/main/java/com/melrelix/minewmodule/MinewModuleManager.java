/*
 * Keeps one shared manager that binds ConnectService, reports the default adapter's power state
 * and turns LE scan results into MinewModule objects. startScan empties the module map and starts
 * the scanner with mScanCallback. Each result looks up or creates an InMinewModule by MAC address,
 * then reports a new module and the whole map to the registered listener. getInstance must run
 * first so mContext is set before startService. stopScan passes the same callback object, which is
 * how the scanner knows which scan to stop.
 */
package com.melrelix.minewmodule;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melrelix.minewmodule.enums.BluetoothState;
import com.melrelix.minewmodule.service.ConnectService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One per process: binds ConnectService, reports the adapter's state and the scanned modules.
 */
public class MinewModuleManager {
    /**
     * Created lazily inside getInstance, which holds the class lock, so concurrent first calls
     * still get one instance.
     */
    private static MinewModuleManager sInstance;

    /**
     * Application context, overwritten on every getInstance call so an activity is never held;
     * startService needs it set.
     */
    private Context mContext;
    private MinewModuleManagerListener mMinewModuleManagerListener;
    /** Every module seen since the last startScan, by MAC address. */
    private final Map<String, MinewModule> mModules = new LinkedHashMap<>();

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Shared by startScan and stopScan, because the scanner matches a stop to its start by this
     * callback instance.
     */
    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String mac = result.getDevice().getAddress();
            // A MAC not yet in the map counts as appeared. Later results for the same device reuse
            // its module, so each MAC yields one module per range.
            MinewModule module = mModules.get(mac);
            boolean appeared = module == null;
            if (appeared) {
                module = new InMinewModule(mac);
                mModules.put(mac, module);
            }
            // Without a listener the map still grows. Worked case: devices A, B, A give appear
            // [A], range [A], appear [B], range [A,B], range [A,B].
            if (mMinewModuleManagerListener != null) {
                if (appeared)
                    mMinewModuleManagerListener.onAppearDevices(Collections.singletonList(module));
                // A fresh copy each time, so the listener can keep it while the map changes;
                // LinkedHashMap keeps first-seen order.
                mMinewModuleManagerListener.onRangeDevices(new ArrayList<>(mModules.values()));
            }
        }
    };

    public static synchronized MinewModuleManager getInstance(Context context) {
        if (sInstance == null)
            sInstance = new MinewModuleManager();
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    public MinewModuleManagerListener getMinewModuleManagerListener() {
        return mMinewModuleManagerListener;
    }

    public void setMinewModuleManagerListener(MinewModuleManagerListener listener) {
        mMinewModuleManagerListener = listener;
    }

    public void startService() {
        // BIND_AUTO_CREATE starts the service if it is not already running, and keeps it alive
        // while bound.
        mContext.bindService(new Intent(mContext, ConnectService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    public BluetoothState checkBluetoothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // No default adapter means the device has no Bluetooth at all.
        if (adapter == null)
            return BluetoothState.BluetoothStateNotSupported;
        return adapter.isEnabled() ? BluetoothState.BluetoothStatePowerOn : BluetoothState.BluetoothStatePowerOff;
    }

    /** Starts a fresh range. Does nothing without an adapter or while it is off (no LE scanner then). */
    public void startScan() {
        // Cleared even when the scan can't start, so modules from an earlier range never carry
        // over.
        mModules.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner != null)
            scanner.startScan(mScanCallback);
    }

    /** Stops the scan that startScan began. */
    public void stopScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Same checks as startScan; with the adapter off or absent, no stop is sent.
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner != null)
            scanner.stopScan(mScanCallback);
    }
}
