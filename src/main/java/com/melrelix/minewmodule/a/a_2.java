package com.melrelix.minewmodule.a;

import java.util.UUID;

/**
 * UUIDs of the lock's GATT profile.
 */
public class a_2 {
    /** The lock's service. */
    public static final UUID a = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    /** The characteristic the lock notifies on. */
    public static final UUID b = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /** The client characteristic configuration descriptor. */
    public static final UUID d = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
