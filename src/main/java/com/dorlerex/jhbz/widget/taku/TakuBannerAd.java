/*
 * Banner wrapper: gives the SDK the format name Banner and lets a banner-specific callback replace
 * the current one.
 */
package com.dorlerex.jhbz.widget.taku;

public class TakuBannerAd extends TakuAd {

    public TakuBannerAd(String placementId) {
        super(placementId, "Banner");
    }

    public void setBannerCallback(OnBannerCallback callback) {
        this.callback = callback;
    }

    public static class OnBannerCallback extends AdCallback {
    }
}
