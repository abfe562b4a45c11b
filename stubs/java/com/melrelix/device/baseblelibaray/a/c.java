// Stands in for: com.melrelix.device.baseblelibaray.a.c, the BLE base library's characteristic-write event.
// Kind: BLE library not served, small working replacement (event posted by BaseBleManager).
package com.melrelix.device.baseblelibaray.a;

public class c {
    private final int status;

    public c(int status) {
        this.status = status;
    }

    public int c() {
        return status;
    }
}
