package com.melrelix.minewmodule;

/**
 * A lock module seen by the scan.
 */
public abstract class MinewModule {
    public abstract String getMacAddress();

    public abstract MinewModuleListener getMinewModuleListener();
}
