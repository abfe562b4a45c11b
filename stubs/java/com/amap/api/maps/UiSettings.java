// Stands in for: com.amap.api.maps.UiSettings (AMap map SDK's map controls).
// Kind: map renderer, plain stand-in. Keeps the settings; shows nothing.
package com.amap.api.maps;

public class UiSettings {
    int logoPosition;
    boolean zoomControlsEnabled = true;

    public void setLogoPosition(int position) {
        logoPosition = position;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
