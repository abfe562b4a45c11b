package com.melrelix.minewmodule;

/**
 * The module of one scanned device, named by its MAC address.
 */
public class InMinewModule extends MinewModule {
    private final String mMacAddress;
    private MinewModuleListener mListener;
    private boolean mLinked;

    public InMinewModule(String macAddress) {
        mMacAddress = macAddress;
    }

    @Override
    public String getMacAddress() {
        return mMacAddress;
    }

    @Override
    public MinewModuleListener getMinewModuleListener() {
        return mListener;
    }

    public void setMinewModuleListener(MinewModuleListener listener) {
        mListener = listener;
    }

    /** Records whether the link is up. */
    public void setLinked(boolean linked) {
        mLinked = linked;
    }

    public boolean isLinked() {
        return mLinked;
    }
}
