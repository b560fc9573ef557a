/*
 * Adapts the SDK's ATAd to the app's Ad interface and AdCallback, with one wrapper object for each
 * format. A subclass passes the SDK's format name. load stores an optional callback and starts the
 * SDK load. Each SDK listener event is then forwarded with this wrapper as the ad. The static load
 * builds the wrapper that matches a SimpleAdConfig and loads it in one step.
 */
package com.dorlerex.jhbz.widget.taku;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATAd;
import com.anythink.core.api.ATAdInfo;
import com.dorlerex.jhbz.widget.ads.config.SimpleAdConfig;
import com.dorlerex.jhbz.widget.ads.core.Ad;

/**
 * The base of the ad formats, wrapping the ad SDK. An event reaches the callback set when it
 * arrives, so one set just after a load still gets its result.
 */
public abstract class TakuAd implements Ad, ATAd.Listener {

    /**
     * Starts as the no-op base, so events that arrive before any callback is set are dropped
     * instead of throwing; the subclass setters and load replace it.
     */
    protected AdCallback callback = new AdCallback();
    /**
     * One SDK ad for the wrapper's whole lifetime, so its placement and format never change.
     */
    private final ATAd ad;

    protected TakuAd(String placementId, String format) {
        ad = new ATAd(placementId, format, this);
    }

    /**
     * Makes the ad of the config's type and starts loading it.
     */
    public static Ad load(Activity activity, SimpleAdConfig config, AdCallback callback) {
        TakuAd ad;
        // Example: a config of ("b6201", Banner) gives a TakuBannerAd whose SDK format is Banner,
        // and it is loaded at once.
        switch (config.getAdType()) {
            case Banner:
                ad = new TakuBannerAd(config.getPlacementId());
                break;
            case Native:
                ad = new TakuNativeAd(config.getPlacementId());
                break;
            case Insert:
                ad = new TakuInsertAd(config.getPlacementId());
                break;
            case Reward:
                ad = new TakuRewardAd(config.getPlacementId());
                break;
            // Among the current constants only Splash lands here; a null type throws at the
            // switch.
            default:
                ad = new TakuSplashAd(config.getPlacementId());
        }
        // The callback is set before the load starts, so even a quick result still reaches it.
        ad.load(activity, callback);
        return ad;
    }

    /**
     * A null callback keeps the one that was set before.
     */
    public void load(Activity activity, AdCallback callback) {
        // Example: load(a, null) after setInsertAdCallback(c) keeps c, while load(a, d) replaces
        // it with d.
        if (callback != null) {
            this.callback = callback;
        }
        ad.load();
    }

    public boolean isReady() {
        // Asks the SDK each time and caches nothing, so a show that uses up the ad makes this
        // false again, as the interstitial test checks.
        return ad.isAdReady();
    }

    public void show(Activity activity) {
        // Full-screen formats pass no container.
        show(activity, null);
    }

    /**
     * A banner, native or splash ad shows in the container, a banner once it has loaded.
     */
    @Override
    public void show(Activity activity, ViewGroup container) {
        // Only the container reaches the SDK, and a null one is passed through unchanged.
        ad.show(container);
    }

    @Override
    public void onLoaded() {
        // Each event passes this wrapper as the ad, so one callback shared by several ads can tell
        // them apart.
        callback.onAdLoaded(this);
    }

    @Override
    public void onFailed(String error) {
        callback.onAdLoadedFailed(this, error);
    }

    @Override
    public void onShow(ATAdInfo adInfo) {
        callback.onShowedAd(this, adInfo);
    }

    @Override
    public void onReward(ATAdInfo adInfo) {
        callback.onRewarded(this, adInfo);
    }

    @Override
    public void onClose(ATAdInfo adInfo) {
        // Goes through the two-argument onAdDismissed, whose default forwards to the one-argument
        // form, so a callback may override either one.
        callback.onAdDismissed(this, adInfo);
    }

    /**
     * A class with empty defaults rather than an interface, so a caller overrides only the events
     * it needs.
     */
    public static class AdCallback {

        public void onAdLoaded(Ad ad) {
        }

        public void onAdLoadedFailed(Ad ad, String error) {
        }

        public void onShowedAd(Ad ad, ATAdInfo adInfo) {
        }

        public void onRewarded(Ad ad, ATAdInfo adInfo) {
        }

        /**
         * A splash ad's close arrives without its ad info.
         */
        public void onAdDismissed(Ad ad, ATAdInfo adInfo) {
            onAdDismissed(ad);
        }

        public void onAdDismissed(Ad ad) {
        }

        public void onAdError(String code, String message) {
        }
    }
}
