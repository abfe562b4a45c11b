// Stands in for: com.amap.api.services.geocoder.RegeocodeAddress (AMap reverse-geocoding answer).
// Kind: map web service, plain stand-in.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
