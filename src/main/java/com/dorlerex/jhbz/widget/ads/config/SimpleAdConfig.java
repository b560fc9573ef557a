/*
 * Immutable pair of placement id and ad type, made through config and read by TakuAd.load to
 * choose and build the ad. Neither value is checked here, so a null type only fails later, at the
 * switch there.
 */
package com.dorlerex.jhbz.widget.ads.config;

import com.dorlerex.jhbz.widget.ads.core.AdType;

public class SimpleAdConfig {

    private final String placementId;
    private final AdType adType;

    private SimpleAdConfig(String placementId, AdType adType) {
        this.placementId = placementId;
        this.adType = adType;
    }

    public static SimpleAdConfig config(String placementId, AdType adType) {
        return new SimpleAdConfig(placementId, adType);
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdType getAdType() {
        return adType;
    }
}
