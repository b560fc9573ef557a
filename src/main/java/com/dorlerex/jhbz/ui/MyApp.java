/*
 * Process-wide state shared by every screen: the open activities, the risk flag, the last system
 * info, and one interstitial, splash and reward ad that all screens reuse. The ad getters read
 * systemInfoBean, so calling one before the system info has arrived throws a NullPointerException.
 */
package com.dorlerex.jhbz.ui;

import android.app.Activity;
import android.app.Application;

import com.dorlerex.jhbz.bean.SystemInfoBean;
import com.dorlerex.jhbz.widget.taku.TakuInsertAd;
import com.dorlerex.jhbz.widget.taku.TakuRewardAd;
import com.dorlerex.jhbz.widget.taku.TakuSplashAd;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {

    /**
     * The activities add and remove themselves as they are created and destroyed, as the start
     * test checks.
     */
    public static List<Activity> activityList = new ArrayList<>();
    // Ads run only while this is true.
    public static boolean isNoRisk = true;
    /**
     * Set from the systemInfo answer; it is null until then and stays null after a failed request.
     */
    public static SystemInfoBean systemInfoBean;

    private static MyApp instance;

    private TakuInsertAd insertAd;
    private TakuSplashAd splashAd;
    private TakuRewardAd rewardAd;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept for getInstance, and set before any activity runs, since Android creates the
        // Application first.
        instance = this;
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * The shared ads are made on first use, from the placements of the system info.
     */
    public TakuInsertAd getInsertAd() {
        // Once made, the ad is kept even if systemInfoBean is replaced later, so a new placement
        // id is never picked up by this ad.
        if (insertAd == null) {
            insertAd = new TakuInsertAd(systemInfoBean.getData().getAd().getInsertAd());
        }
        return insertAd;
    }

    public TakuSplashAd getSplashAd() {
        if (splashAd == null) {
            splashAd = new TakuSplashAd(systemInfoBean.getData().getAd().getSplashAd());
        }
        return splashAd;
    }

    public TakuRewardAd getRewardAd() {
        if (rewardAd == null) {
            rewardAd = new TakuRewardAd(systemInfoBean.getData().getAd().getRewardAd());
        }
        return rewardAd;
    }
}
