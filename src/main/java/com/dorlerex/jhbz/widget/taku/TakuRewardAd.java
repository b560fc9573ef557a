/*
 * Reward wrapper: gives the SDK the format name RewardedVideo and lets a reward callback replace
 * the current one.
 */
package com.dorlerex.jhbz.widget.taku;

public class TakuRewardAd extends TakuAd {

    public TakuRewardAd(String placementId) {
        super(placementId, "RewardedVideo");
    }

    public void setRewardAdCallBack(OnRewardCallback callback) {
        this.callback = callback;
    }

    public static class OnRewardCallback extends AdCallback {
    }
}
