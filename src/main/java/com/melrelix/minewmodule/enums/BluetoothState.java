/*
 * Adapter state as checkBluetoothState reports it: on, off, or no adapter.
 */
package com.melrelix.minewmodule.enums;

public enum BluetoothState {
    BluetoothStatePowerOn,
    BluetoothStatePowerOff,
    BluetoothStateNotSupported
}
