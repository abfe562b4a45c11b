// Stands in for: com.norrolio.l2_zxing.ZxingUtil (the maker's QR scanner module).
// Kind: camera scanner, plain stand-in. Keeps the torch flag.
package com.norrolio.l2_zxing;

public class ZxingUtil {
    private static boolean lightOn;

    public static void isLightEnable(boolean enable) {
        lightOn = enable;
    }

    public static boolean isLightOn() {
        return lightOn;
    }
}
