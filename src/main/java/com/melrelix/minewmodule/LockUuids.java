package com.melrelix.minewmodule;

import java.util.UUID;

/**
 * UUIDs of the lock's GATT profile.
 */
public class LockUuids {
    /** The lock's service. */
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    /** The characteristic the lock notifies on. */
    public static final UUID NOTIFY_CHARACTERISTIC = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /** The client characteristic configuration descriptor. */
    public static final UUID CLIENT_CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
