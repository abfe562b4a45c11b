/*
 * Receives the manager's reports: a module's link changes, the adapter's power state, the full
 * range after each scan result, and modules that appear or disappear.
 */
package com.melrelix.minewmodule;

import com.melrelix.minewmodule.enums.BluetoothState;
import com.melrelix.minewmodule.enums.DeviceLinkStatus;

import java.util.List;

public interface MinewModuleManagerListener {
    void onDeviceChangeStatus(MinewModule device, DeviceLinkStatus deviceLinkStatus);

    void onUpdateBluetoothState(BluetoothState powerState);

    void onRangeDevices(List<MinewModule> modules);

    void onAppearDevices(List<MinewModule> minewModules);

    void onDisappearDevices(List<MinewModule> minewModules);
}
