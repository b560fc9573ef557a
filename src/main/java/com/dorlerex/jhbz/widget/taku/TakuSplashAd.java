/*
 * Splash wrapper: gives the SDK the format name Splash and lets a splash callback replace the
 * current one.
 */
package com.dorlerex.jhbz.widget.taku;

public class TakuSplashAd extends TakuAd {

    public TakuSplashAd(String placementId) {
        super(placementId, "Splash");
    }

    public void setSplashAdCallback(OnSplashAdCallback callback) {
        this.callback = callback;
    }

    public static class OnSplashAdCallback extends AdCallback {
    }
}
