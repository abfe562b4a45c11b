/*
 * Callbacks a module's owner gets: bytes received from the module, and the outcome of each write.
 */
package com.melrelix.minewmodule;

public interface MinewModuleListener {
    void onReceiveData(byte[] data);

    void onWriteData(boolean success);
}
