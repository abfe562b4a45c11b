/*
 * Stages of a module's link as passed to onDeviceChangeStatus.
 */
package com.melrelix.minewmodule.enums;

public enum DeviceLinkStatus {
    DeviceLinkStatus_Connecting,
    DeviceLinkStatus_Connected,
    DeviceLinkStatus_Disconnect,
    DeviceLinkStatus_ConnectFailed
}
