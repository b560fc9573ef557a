/*
 * Native wrapper: gives the SDK the format name Native and lets a native-ad callback replace the
 * current one.
 */
package com.dorlerex.jhbz.widget.taku;

public class TakuNativeAd extends TakuAd {

    public TakuNativeAd(String placementId) {
        super(placementId, "Native");
    }

    public void setNativeAdCallback(OnNativeAdCallback callback) {
        this.callback = callback;
    }

    public static class OnNativeAdCallback extends AdCallback {
    }
}
