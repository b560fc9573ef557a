/*
 * Robolectric tests that drive the real activities against a local Backend server and the ad SDK
 * classes under stubs. setUp resets MyApp's static flag and system info, then starts the server on
 * the port named in base_url; tearDown stops it. Network answers arrive on OkHttp threads, while
 * ad events are posted to the main looper. The tests therefore poll with await, which idles that
 * looper between short sleeps. TestActivity skips MainActivity's start and records its callbacks
 * as strings for the assertions.
 */
package com.dorlerex.jhbz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.dorlerex.jhbz.bean.ResultBean;
import com.dorlerex.jhbz.bean.SystemInfoBean;
import com.dorlerex.jhbz.bean.TokenBean;
import com.dorlerex.jhbz.ui.MainActivity;
import com.dorlerex.jhbz.ui.MyApp;
import com.dorlerex.jhbz.ui.base.BaseActivity;
import com.dorlerex.jhbz.ui.fuzhu.ProgressDialog;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Read both by the server and by start through a relative path, so the tests must run from the
     * directory that holds stubs.
     */
    private static final String SYSTEM_INFO = "stubs/backend/systeminfo.json";
    private final Gson gson = new Gson();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Tests change these static fields, so each test starts again from the no-risk default and
        // no system info.
        MyApp.isNoRisk = true;
        MyApp.systemInfoBean = null;
        String url = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        // A base_url with no explicit port gives -1 here, and the server then can't be created.
        backend = new Backend(Uri.parse(url).getPort(), SYSTEM_INFO);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void startShowsSplashThenBannerAndNativeAndUploadsEach() throws Exception {
        // setup runs create, start and resume, so initAction requests the system info straight
        // away.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(MyApp.activityList.contains(activity));
        // Splash, banner and native each upload once, over the network, hence the polling.
        await(() -> backend.adInfos.size() == 3);
        // The loading dialog must be closed once the system info has been handled.
        assertFalse(activity.loadingDialog.isShowing());
        // Each upload is matched by its placement id and adType form fields.
        assertUploaded("s6205", "2");
        assertUploaded("b6201", "7");
        assertUploaded("n6202", "5");
        // Exactly one view each: banner and native ads stay in their containers.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner_layout)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.native_view)).getChildCount());
        // destroy must take the activity out of MyApp.activityList.
        controller.destroy();
        assertFalse(MyApp.activityList.contains(activity));
    }

    @Test
    public void failedSystemInfoRequestDismissesDialog() throws Exception {
        // With the server stopped the request fails with an IOException, so only fail reaches the
        // view, and the dialog must still close.
        backend.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !activity.loadingDialog.isShowing());
        // With no answer, systemInfoBean stays as setUp left it.
        assertNull(MyApp.systemInfoBean);
    }

    @Test
    public void insertAdLoadsFirstAndShowsOnNextCall() throws Exception {
        TestActivity activity = start();
        // The first call only loads the shared interstitial; nothing is shown or uploaded until a
        // later call finds it ready.
        activity.showInsertAds();
        await(() -> MyApp.getInstance().getInsertAd().isReady());
        assertTrue(backend.adInfos.isEmpty());
        activity.showInsertAds();
        await(() -> backend.adInfos.size() == 1);
        assertUploaded("i6203", "4");
        // The show used up the loaded ad.
        assertFalse(MyApp.getInstance().getInsertAd().isReady());
    }

    @Test
    public void rewardIsGrantedAtOnceWithoutRiskElseAfterTheAd() throws Exception {
        TestActivity activity = start();
        ProgressDialog dialog = new ProgressDialog(activity);
        // With isNoRisk false the reward is granted at once, with ecpm 0 and without waiting for
        // an ad, both with and without the dialog.
        MyApp.isNoRisk = false;
        activity.showRewardAds("1", dialog);
        activity.showRewardAds("2", dialog);
        assertEquals(List.of("0 1 true", "0 2 true dialog"), activity.events);
        activity.events.clear();
        MyApp.isNoRisk = true;
        // With isNoRisk true the reward comes only after the shown ad, with its ecpm written as a
        // double, 0.0 here because the info carries none.
        activity.showRewardAds("1", dialog);
        await(() -> backend.adInfos.size() == 1);
        assertUploaded("r6204", "1");
        assertEquals(List.of("0.0 1 true"), activity.events);
        activity.events.clear();
        // A late close of the reward ad must not grant the reward a second time.
        MyApp.getInstance().getRewardAd().onClose(new ATAdInfo());
        assertEquals(List.of(), activity.events);
    }

    @Test
    public void emptyPlacementFailsAndSplashGoesOn() throws Exception {
        TestActivity activity = start();
        // Empty banner and splash placements make both loads fail.
        MyApp.systemInfoBean = gson.fromJson("{data:{ad:{bannerAd:'',splashAd:''}}}", SystemInfoBean.class);
        activity.showOpenAds(true, activity.findViewById(R.id.splash_layout));
        activity.showBannerAds(activity.findViewById(R.id.banner_layout));
        // A failed splash must still lead to goMain, and a failed banner adds no view and sends no
        // upload.
        await(() -> activity.events.contains("goMain"));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.banner_layout)).getChildCount());
        assertTrue(backend.adInfos.isEmpty());
    }

    @Test
    public void uploadRoundsEcpmAndSendsNullsAsEmpty() throws Exception {
        TestActivity activity = start();
        ATAdInfo info = new ATAdInfo();
        // The assertion below expects this ecpm of 0.125 to be uploaded as 13.
        info.ecpm = 0.125;
        // A format outside the known ones must still give adType 1.
        info.format = "Other";
        // uploadAdInfo is private, so it is reached by reflection with a hand-made ATAdInfo.
        Method upload = BaseActivity.class.getDeclaredMethod("uploadAdInfo", ATAdInfo.class);
        upload.setAccessible(true);
        upload.invoke(activity, info);
        await(() -> activity.answer != null);
        assertEquals("ok", activity.answer.getData());
        String form = backend.adInfos.get(0);
        // Null strings of the info become empty values, and the unset networkFirmId becomes 0.
        assertTrue(form, form.startsWith("placementId=&networkPlacementId=&networkId=0&networkName=&"));
        assertTrue(form, form.contains("&ecpm=13&currency=&") && form.contains("&adType=1&"));
    }

    @Test
    public void tokensAreStored() throws Exception {
        TestActivity activity = start();
        // Both token paths store under the TOKEN key of the jhbz preferences, and the second
        // overwrites the first.
        activity.userTokenSuccess(gson.fromJson("{data:'t1'}", ResultBean.class));
        assertEquals("t1", activity.getSharedPreferences("jhbz", Context.MODE_PRIVATE).getString("TOKEN", null));
        activity.loginUser(gson.fromJson("{data:{token:'t2'}}", TokenBean.class));
        assertEquals("t2", activity.getSharedPreferences("jhbz", Context.MODE_PRIVATE).getString("TOKEN", null));
    }

    @Test
    public void fontScaleStaysOne() throws Exception {
        // The activity must undo the system font scale, here 2, so that its configuration reports
        // 1.
        RuntimeEnvironment.setFontScale(2f);
        assertEquals(1f, start().getResources().getConfiguration().fontScale, 0f);
    }

    @Test
    public void dialogCanBeShownAndDismissedRepeatedly() throws Exception {
        TestActivity activity = start();
        // Dismissing a dialog that is not showing, or showing it twice, must neither throw nor
        // change the outcome.
        activity.DialogDismiss();
        activity.DialogDismiss();
        assertFalse(activity.loadingDialog.isShowing());
        activity.DialogShow();
        activity.DialogShow();
        assertTrue(activity.loadingDialog.isShowing());
    }

    private TestActivity start() throws Exception {
        // MyApp's ad getters read systemInfoBean, and TestActivity never requests it, so it is set
        // here before the activity starts.
        MyApp.systemInfoBean = gson.fromJson(Files.readString(Paths.get(SYSTEM_INFO)), SystemInfoBean.class);
        return Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    private void assertUploaded(String placementId, String adType) {
        // The leading placementId= and the & on both sides of adType keep e.g. adType=1 from
        // matching adType=12.
        assertTrue(backend.adInfos.toString(), backend.adInfos.stream().anyMatch(form ->
                form.startsWith("placementId=" + placementId + "&") && form.contains("&adType=" + adType + "&")));
    }

    // Runs what is posted to the main thread until the condition holds, while network calls answer.
    private void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, after which the final assert fails if
        // the condition is still false.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Runs what has been posted to the main looper, such as ad events and runOnUiThread
            // work, which Robolectric's paused looper does not run on its own.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    // The launcher without its start, recording what reaches it.
    public static class TestActivity extends MainActivity {

        final List<String> events = new ArrayList<>();
        /**
         * volatile because the presenter sets it from an OkHttp thread while await reads it on the
         * test thread.
         */
        volatile ResultBean answer;

        @Override
        public void initAction() {
        }

        @Override
        public void goMain() {
            // Recorded instead of showing the banner and native ads.
            events.add("goMain");
        }

        @Override
        public void adInfo(ResultBean bean) {
            answer = bean;
        }

        @Override
        public void rewardAdsSuccess(String ecpm, String type, boolean isDialog) {
            // Recorded as ecpm, type and isDialog, e.g. "0 1 true".
            events.add(ecpm + " " + type + " " + isDialog);
        }

        @Override
        public void rewardAdsSuccess(String ecpm, String type, boolean isDialog, ProgressDialog progressDialog) {
            events.add(ecpm + " " + type + " " + isDialog + (progressDialog != null ? " dialog" : ""));
        }
    }
}
