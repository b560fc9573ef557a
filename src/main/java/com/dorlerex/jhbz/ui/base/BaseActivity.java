/*
 * Abstract base screen that sets up each subclass activity and shows ads through a shared ad
 * layer. onCreate runs a fixed sequence: window setup, layout, registration in MyApp.activityList,
 * presenter creation, the four subclass init hooks, and then a loading dialog. The show*Ads
 * helpers return at once unless MyApp.isNoRisk is set, and most of them take ad unit ids from
 * MyApp.systemInfoBean, which loadingInitialSystemInfo fills in. Each shown ad is reported through
 * uploadAdInfo to presenter.adInfo. Subclasses react to outcomes by overriding the no-op hooks
 * goMain, OpenSuccess and rewardAdsSuccess.
 */
package com.dorlerex.jhbz.ui.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeView;
import com.dorlerex.jhbz.R;
import com.dorlerex.jhbz.bean.AdsBean;
import com.dorlerex.jhbz.bean.ResultBean;
import com.dorlerex.jhbz.bean.SystemInfoBean;
import com.dorlerex.jhbz.bean.TokenBean;
import com.dorlerex.jhbz.presenter.MainPresenter;
import com.dorlerex.jhbz.ui.MyApp;
import com.dorlerex.jhbz.ui.dialog.LoadingDialog;
import com.dorlerex.jhbz.ui.fuzhu.GameListBean;
import com.dorlerex.jhbz.ui.fuzhu.ProgressDialog;
import com.dorlerex.jhbz.utils.SpUtils;
import com.dorlerex.jhbz.widget.ads.config.SimpleAdConfig;
import com.dorlerex.jhbz.widget.ads.core.Ad;
import com.dorlerex.jhbz.widget.ads.core.AdType;
import com.dorlerex.jhbz.widget.taku.TakuAd;
import com.dorlerex.jhbz.widget.taku.TakuBannerAd;
import com.dorlerex.jhbz.widget.taku.TakuInsertAd;
import com.dorlerex.jhbz.widget.taku.TakuNativeAd;
import com.dorlerex.jhbz.widget.taku.TakuRewardAd;
import com.dorlerex.jhbz.widget.taku.TakuSplashAd;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Implements MainPresenter.MainView, so the presenter created in onCreate calls back into the
 * methods below with token, system-info and failure results.
 */
public abstract class BaseActivity extends AppCompatActivity implements MainPresenter.MainView {

    /**
     * Null until onCreate assigns it, so uploadAdInfo and subclass hooks must not run before then.
     */
    public MainPresenter presenter;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requestWindowFeature is rejected once content
        // has been added.
        setWindow();
        setContentView(setLayout());
        // Every live instance is kept in this shared list; onDestroy removes it again.
        MyApp.activityList.add(this);
        presenter = new MainPresenter(this,this);
        // The init hooks run before loadingDialog is created, so any DialogShow or DialogDismiss
        // they call does nothing because of the null checks.
        initVar();
        initView();
        initAttr();
        initAction();
        loadingDialog = new LoadingDialog(this);

        // The dialog appears on every creation and stays up until system info arrives, a presenter
        // failure occurs, an ad callback dismisses it, or the activity is destroyed.
        loadingDialog.show();

    }



    @Override
    public Resources getResources() {
        // Each call overwrites the resources' configuration with defaults (font scale 1 among
        // them) before returning them. User settings such as larger text therefore never reach
        // this activity's resources.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        // reset to the default configuration
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return super.getResources();
    }

    /**
     * Reads the banner id straight from MyApp.systemInfoBean, so it expects system info to be
     * loaded already. Each call loads a new banner instance into banner_layout.
     */
    public void showBannerAds(RelativeLayout banner_layout){
        if (!MyApp.isNoRisk){
            return;
        }
        TakuBannerAd bannerAd = (TakuBannerAd)TakuAd.load(BaseActivity.this,
                SimpleAdConfig.config(MyApp.systemInfoBean.getData().getAd().getBannerAd(), AdType.Banner), null);
        bannerAd.setBannerCallback(new TakuBannerAd.OnBannerCallback() {
            @Override
            public void onShowedAd(Ad ad, ATAdInfo adInfo) {
                super.onShowedAd(ad, adInfo);
                uploadAdInfo(adInfo);
            }
        });
        bannerAd.show(BaseActivity.this, banner_layout);
    }


    /**
     * Uses the single interstitial instance held by MyApp. Each call replaces its callback, so
     * only the most recent caller receives its events.
     */
    public void showInsertAds(){
        if (!MyApp.isNoRisk){
            return;
        }
        if (MyApp.systemInfoBean == null){
            return;
        }
        // All three dismiss paths only close the loading dialog. A load started here is not
        // followed by a show, so a later call has to display it.
        MyApp.getInstance().getInsertAd().setInsertAdCallback(new TakuInsertAd.OnInsertAdCallback() {
            @Override
            public void onShowedAd(Ad ad,ATAdInfo adInfo) {
                super.onShowedAd(ad, adInfo);
                uploadAdInfo(adInfo);
            }

            @Override
            public void onAdLoadedFailed(Ad ad, String error) {
                super.onAdLoadedFailed(ad, error);
                DialogDismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                DialogDismiss();
            }

            @Override
            public void onAdDismissed(Ad ad, ATAdInfo adInfo) {
                super.onAdDismissed(ad, adInfo);
                DialogDismiss();
            }
        });
        // If an ad is cached it is shown now; otherwise this call only starts a load. The else-if
        // test is the exact complement of the if, so one branch always runs.
        if (MyApp.getInstance().getInsertAd().isReady()){
            Log.e("BaseActivity","insertAd onAdLoaded1111111111111");
            MyApp.getInstance().getInsertAd().show(BaseActivity.this);
        }else if (!MyApp.getInstance().getInsertAd().isReady()){
            Log.e("BaseActivity","insertAd onAdLoaded22222222222");
            MyApp.getInstance().getInsertAd().load(BaseActivity.this, null);
        }
    }

    /**
     * Loads a fresh native ad and renders it into atNativeView only when onAdLoaded fires, because
     * nothing is shown before the load completes.
     */
    public void showNativeAds(ATNativeView atNativeView){
        if (!MyApp.isNoRisk){
            return;
        }
        TakuNativeAd takuNativeAd = (TakuNativeAd) TakuAd.load(BaseActivity.this,
                SimpleAdConfig.config(MyApp.systemInfoBean.getData().getAd().getFeedAd(), AdType.Native), null);
        takuNativeAd.setNativeAdCallback(new TakuNativeAd.OnNativeAdCallback() {
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                takuNativeAd.show(BaseActivity.this,atNativeView);
            }

            @Override
            public void onShowedAd(Ad ad, ATAdInfo adInfo) {
                super.onShowedAd(ad, adInfo);
                uploadAdInfo(adInfo);
            }
        });
    }

    /**
     * isJumpAd decides whether a load failure, an error or a dismissal continues through goMain.
     * With false, the caller stays put in all three cases.
     */
    public void showOpenAds(boolean isJumpAd,ViewGroup viewGroup) {
        if (!MyApp.isNoRisk) {
            return;
        }

        MyApp.getInstance().getSplashAd().setSplashAdCallback(new TakuSplashAd.OnSplashAdCallback() {
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                // OpenSuccess runs before the splash is shown, so subclasses can prepare viewGroup
                // first.
                OpenSuccess();
                ad.show(BaseActivity.this, viewGroup);
            }


            @Override
            public void onAdLoadedFailed(Ad ad, String message) {
                super.onAdLoadedFailed(ad, message);
                if (isJumpAd)
                    goMain();
            }

            @Override
            public void onAdError(String code, String message) {
                super.onAdError(code, message);
                if (isJumpAd)
                    goMain();
            }

            @Override
            public void onAdDismissed(Ad ad) {
                super.onAdDismissed(ad);
                if (isJumpAd)
                    goMain();
            }

            @Override
            public void onShowedAd(Ad ad, ATAdInfo adInfo) {
                super.onShowedAd(ad, adInfo);
                uploadAdInfo(adInfo);
            }
        });
        // A ready splash is shown at once. Otherwise it loads, and onAdLoaded above shows it.
        if (MyApp.getInstance().getSplashAd().isReady()) {
            MyApp.getInstance().getSplashAd().show(BaseActivity.this, viewGroup);
        } else {
            MyApp.getInstance().getSplashAd().load(BaseActivity.this, null);
        }

    }
    
    /**
     * type "1" selects the three-argument rewardAdsSuccess, and any other value selects the
     * overload that also gets progressDialog. When ads are off, the reward is granted immediately
     * with ecpm "0".
     */
    public void showRewardAds(String type,ProgressDialog progressDialog){
        if (!MyApp.isNoRisk) {
            if (type.equals("1")) {
                rewardAdsSuccess("0", type,true);
            } else {
                rewardAdsSuccess("0", type,true,progressDialog);
            }
            return;
        }
        // The dialog is dismissed before the systemInfoBean check, so it closes even when no ad
        // can be requested.
        DialogDismiss();
        if (MyApp.systemInfoBean == null){
            return;
        }
        MyApp.getInstance().getRewardAd().setRewardAdCallBack(new TakuRewardAd.OnRewardCallback() {
            @Override
            public void onRewarded(Ad ad,ATAdInfo adInfo) {
                super.onRewarded(ad, adInfo);
                //广告播放完毕，开放奖励页面
                DialogDismiss();
                if (type.equals("1")) {
                    // The ecpm value is passed as the plain string form of the SDK's number, for
                    // example "1.5", unlike the scaled value that uploadAdInfo sends.
                    rewardAdsSuccess(adInfo.getEcpm()+"",type,true);
                } else {
                    rewardAdsSuccess(adInfo.getEcpm()+"",type,true,progressDialog);
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                Log.e("BaseActivity","reward onAdLoaded22222222222222");
                DialogDismiss();

                    // Shows the ad as soon as it finishes loading, which covers calls that started
                    // a load below.
                    MyApp.getInstance().getRewardAd().show(BaseActivity.this);


            }

            @Override
            public void onAdLoadedFailed(Ad ad, String error) {
                super.onAdLoadedFailed(ad, error);
                DialogDismiss();

            }

            @Override
            public void onAdError(String code, String message) {
                super.onAdError(code, message);
                DialogDismiss();
            }

            // Only onRewarded calls rewardAdsSuccess, so an ad grants once and closing it early
            // grants nothing.
            @Override
            public void onAdDismissed(Ad ad,ATAdInfo adInfo) {
                super.onAdDismissed(ad, adInfo);
                DialogDismiss();
                Log.e("TakuRewardAd","onAdDismissed");


            }

            @Override
            public void onShowedAd(Ad ad, ATAdInfo adInfo) {
                super.onShowedAd(ad, adInfo);
                Log.e("TakuRewardAd","adinfo:"+adInfo.getPlacementId());
                uploadAdInfo(adInfo);
                DialogDismiss();
            }
        });
        // The branches are exhaustive. A cached ad is shown directly, and otherwise load()
        // triggers onAdLoaded, which shows it.
        if (MyApp.getInstance().getRewardAd().isReady()){
            Log.e("BaseActivity","reward onAdLoaded1111111111111");
            DialogDismiss();

                MyApp.getInstance().getRewardAd().show(BaseActivity.this);

        }else if (!MyApp.getInstance().getRewardAd().isReady()){
            MyApp.getInstance().getRewardAd().load(BaseActivity.this, null);

        }
    }


    /**
     * Empty hook with no caller in this class.
     */
    public void openAds(){

    }

    @Override
    public void userTokenSuccess(ResultBean bean) {
        // Stores the token under key "TOKEN", the same key that loginUser writes, so the later
        // call overwrites the earlier one.
        SpUtils.putString(this,"TOKEN",bean.getData());
    }

    @Override
    public void loginUser(TokenBean token) {
        SpUtils.putString(this,"TOKEN",token.getData().getToken());
    }

    @Override
    public void loadingInitialSystemInfo(SystemInfoBean bean) {
        // Posted to the UI thread because the dialog is touched here. systemInfoBean is assigned
        // inside the same runnable, so ad helpers can see it only after this runs.
        BaseActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                MyApp.systemInfoBean=bean;

            }
        });
    }

    /**
     * No-op by default. Only showOpenAds calls it, and only when isJumpAd is true.
     */
    public void goMain() {

    }

    @Override
    public void fail(int code, String error) {
        // Any presenter failure just closes the loading dialog, with no retry or message.
        BaseActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
            }
        });
    }

    @Override
    public void loadAdvertisementConfiguration(AdsBean bean) {

    }

    @Override
    public void getRisk(ResultBean resultBean) {

    }

    @Override
    public void getGameData(GameListBean bean) {

    }

    @Override
    public void adInfo(ResultBean bean) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.activityList.remove(this);
        // Dismissing here keeps the dialog from outliving its window when the activity finishes
        // while it is showing.
        DialogDismiss();
    }

    public LoadingDialog loadingDialog;

    /**
     * Turns SDK ad info into the fields that presenter.adInfo expects, replacing null strings with
     * "".
     */
    private void  uploadAdInfo(ATAdInfo adInfo){
        String placementId = "";
        String networkPlacementId = "";
        String networkId = "";
        String networkName = "";
        String groupId = "";
        String loadPriority = "";
        String ecpm = "";
        String currency = "";
        String isHeaderBidding = "";
        String loadId = "";
        String adType = "";
        String networkAdType = "";
        String requestId = "";
        String bidType = "";

        if(adInfo.getPlacementId() == null){
            placementId = "";
        }else {
            placementId = adInfo.getPlacementId();
        }

        if (adInfo.getNetworkPlacementId() == null){
            networkPlacementId = "";
        }else {
            networkPlacementId = adInfo.getNetworkPlacementId();
        }
        networkId = adInfo.getNetworkFirmId()+"";

        if (adInfo.getNetworkName() == null){
            networkName = "";
        }else {
            networkName = adInfo.getNetworkName();
        }

        groupId = adInfo.getSegmentId()+"";
        loadPriority = adInfo.getAdsourceIndex()+"";
        ecpm = adInfo.getEcpm()+"";

        // Scales ecpm by 100 and rounds half-up to a whole number. For example, 1.2345 becomes
        // 123.45 and then "123", and 0.005 becomes "1". BigDecimal also parses exponent forms such
        // as "1.0E-5".
        ecpm = new BigDecimal(ecpm).multiply(new BigDecimal("100")).setScale(0,RoundingMode.HALF_UP).toString();


        if (adInfo.getCurrency() == null){
            currency = "";
        }else {
            currency = adInfo.getCurrency();
        }

        isHeaderBidding = adInfo.isHeaderBiddingAdsource()+"";


        if (adInfo.getShowId() == null){
            loadId = "";
        }else {
            loadId = adInfo.getShowId();
        }

        // Maps the format name to a code: Native gives "5", RewardedVideo "1", Banner "7",
        // Interstitial "4", Splash "2". Any other format also falls back to "1". getFormat must
        // not return null here.
        if(adInfo.getFormat().equals("Native")){
            adType = "5";
        }else if(adInfo.getFormat().equals("RewardedVideo")){
            adType = "1";
        }else if(adInfo.getFormat().equals("Banner")) {
            adType = "7";
        }else if(adInfo.getFormat().equals("Interstitial")){
            adType = "4";
        }else if(adInfo.getFormat().equals("Splash")){
            adType = "2";
        }else {
            adType = "1";
        }


        networkAdType = adInfo.getAdSourceAdType()+"";
        bidType = adInfo.getBidType()+"";
        String advertiserId = getResources().getString(R.string.ads);


        // The scenario id is sent in the requestId position.
        if (adInfo.getScenarioId() == null){
            requestId = "";
        }else {
            requestId =  adInfo.getScenarioId();
        }

        Log.e("广告回调","placementId:"+placementId+"---"+"networkPlacementId:"+networkPlacementId+"---"+"networkId:"+networkId+"---"+"networkName:"+
                networkName+"---"+"groupId"+groupId+"---"+"abFlag:"+0+"---"+"loadPriority:"+loadPriority+"---"+"playPriority:"+"---"+"ecpm:"+
                ecpm+"---"+"currency:"+currency+"---"+"isHeaderBidding："+isHeaderBidding+"---"+"loadId:"+loadId+"---"+"adType:"+adType+"---"+
                "networkAdType:"+networkAdType+"---"+"bidType:"+bidType+"---"+"adSourceIndex:"+0+"---"+"advertiserId:"+advertiserId+"---"+"userId"+"----"+
                "66666"+"----"+"time:"+System.currentTimeMillis());

        // Arguments are positional and must match presenter.adInfo's parameter order. Several
        // slots carry fixed literals instead of ad values, and the channel and advertiserId come
        // from string resources.
        presenter.adInfo(placementId,networkPlacementId,networkId,networkName,groupId,"0",
                loadPriority,"",ecpm,currency,isHeaderBidding,loadId,
                "66666",adType,networkAdType,requestId,"","",
                bidType,"0","",getResources().getString(R.string.channel),
                advertiserId);


    }


    /**
     * Called in this order from onCreate, after the layout is set and the presenter exists.
     */
    public abstract void initVar();
    public abstract void initView();
    public abstract void initAttr();
    public abstract void initAction();
    /**
     * The returned layout resource id is passed directly to setContentView.
     */
    public abstract int setLayout();

    /**
     * Runs before setContentView. Subclasses that override it must keep window feature requests in
     * this method.
     */
    public void setWindow(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题

    }

    /**
     * No-op when the dialog is null or already hidden, which lets the many ad and presenter
     * callbacks call it repeatedly.
     */
    public void DialogDismiss(){
        if (loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * Re-shows the shared loadingDialog, but only once onCreate has created it.
     */
    public void DialogShow(){
        if (loadingDialog!=null){
            loadingDialog.show();
        }
    }

    /**
     * Called right before a loaded splash ad is shown.
     */
    public void OpenSuccess(){

    }
    /**
     * Reward hook for type "1". ecpm is "0" when ads are disabled.
     */
    public void rewardAdsSuccess(String ecpm,String type,boolean isDialog){

    }
    /**
     * Reward hook for every type other than "1", with the caller's progressDialog passed through
     * unchanged.
     */
    public void rewardAdsSuccess(String ecpm,String type, boolean isDialog, ProgressDialog progressDialog){

    }
}
