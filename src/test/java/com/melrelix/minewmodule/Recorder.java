/*
 * Turns each listener callback into a short string appended to events, so a test can assert the
 * exact order of callbacks with one list comparison. One instance can serve as both the manager
 * listener and the module listener.
 */
package com.melrelix.minewmodule;

import com.melrelix.minewmodule.enums.BluetoothState;
import com.melrelix.minewmodule.enums.DeviceLinkStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Test listener of the BLE module: writes down every callback it gets, in order. */
public class Recorder implements MinewModuleManagerListener, MinewModuleListener {
    public final List<String> events = new ArrayList<>();

    /**
     * Uses List.toString, so one module gives "[C8:FD:19:00:00:02]" and none gives "[]".
     */
    private static String macs(List<MinewModule> modules) {
        List<String> macs = new ArrayList<>();
        for (MinewModule m : modules) macs.add(m.getMacAddress());
        return macs.toString();
    }

    @Override
    public void onDeviceChangeStatus(MinewModule device, DeviceLinkStatus status) {
        // Removes the DeviceLinkStatus_ prefix, giving events such as "Connected " followed by the
        // address.
        events.add(status.name().replace("DeviceLinkStatus_", "") + " " + device.getMacAddress());
    }

    @Override
    public void onUpdateBluetoothState(BluetoothState state) {
        events.add(state.name());
    }

    @Override
    public void onRangeDevices(List<MinewModule> modules) {
        events.add("range " + macs(modules));
    }

    @Override
    public void onAppearDevices(List<MinewModule> modules) {
        events.add("appear " + macs(modules));
    }

    @Override
    public void onDisappearDevices(List<MinewModule> modules) {
        events.add("disappear " + macs(modules));
    }

    @Override
    public void onReceiveData(byte[] data) {
        // Bytes 1, 2, 3 are recorded as "data [1, 2, 3]".
        events.add("data " + Arrays.toString(data));
    }

    @Override
    public void onWriteData(boolean success) {
        // Records "write true" or "write false".
        events.add("write " + success);
    }
}
