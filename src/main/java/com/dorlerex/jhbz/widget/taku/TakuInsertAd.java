/*
 * Interstitial wrapper: gives the SDK the format name Interstitial and lets an interstitial
 * callback replace the current one.
 */
package com.dorlerex.jhbz.widget.taku;

public class TakuInsertAd extends TakuAd {

    public TakuInsertAd(String placementId) {
        super(placementId, "Interstitial");
    }

    public void setInsertAdCallback(OnInsertAdCallback callback) {
        this.callback = callback;
    }

    public static class OnInsertAdCallback extends AdCallback {
    }
}
