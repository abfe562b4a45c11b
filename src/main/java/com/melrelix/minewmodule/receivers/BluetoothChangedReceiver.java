/*
 * Turns system Bluetooth adapter state broadcasts into power-on or power-off notices for the
 * listener registered with the module manager singleton. The state is read from the default
 * adapter when the broadcast arrives, not from the intent's extras.
 */
package com.melrelix.minewmodule.receivers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrelix.minewmodule.MinewModuleManager;
import com.melrelix.minewmodule.MinewModuleManagerListener;
import com.melrelix.minewmodule.enums.BluetoothState;

public class BluetoothChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored. Turning-on and turning-off states read as not enabled, so
        // they are reported as power-off.
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter.isEnabled()) {
                MinewModuleManagerListener l = MinewModuleManager.getInstance(context.getApplicationContext()).getMinewModuleManagerListener();
                // With no listener registered, the change is dropped, not queued.
                if (l != null)
                    l.onUpdateBluetoothState(BluetoothState.BluetoothStatePowerOn);
            } else {
                MinewModuleManagerListener l = MinewModuleManager.getInstance(context.getApplicationContext()).getMinewModuleManagerListener();
                if (l != null)
                    l.onUpdateBluetoothState(BluetoothState.BluetoothStatePowerOff);
            }
        }
    }
}
