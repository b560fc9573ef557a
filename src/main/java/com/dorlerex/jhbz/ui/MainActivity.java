/*
 * Launch screen: on start it asks the presenter for the system info and shows the splash ad once
 * that info has been stored. In goMain it fills the banner and native containers, which the tests
 * expect to follow the splash even when the splash fails to load.
 */
package com.dorlerex.jhbz.ui;

import android.view.ViewGroup;

import com.dorlerex.jhbz.R;
import com.dorlerex.jhbz.bean.SystemInfoBean;
import com.dorlerex.jhbz.ui.base.BaseActivity;

public class MainActivity extends BaseActivity {

    private ViewGroup splashLayout;

    @Override
    public void initVar() {
    }

    @Override
    public void initView() {
        // Kept in a field because the splash is shown later, from the presenter's callback.
        splashLayout = findViewById(R.id.splash_layout);
    }

    @Override
    public void initAttr() {
    }

    @Override
    public void initAction() {
        presenter.getSystemInfo();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_main;
    }

    /**
     * The splash ad is posted after the work of the base class, so the system info is stored
     * before it runs.
     */
    @Override
    public void loadingInitialSystemInfo(SystemInfoBean bean) {
        super.loadingInitialSystemInfo(bean);
        // The presenter calls back on an OkHttp thread, and views may be touched only on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showOpenAds(true, splashLayout);
            }
        });
    }

    @Override
    public void goMain() {
        showBannerAds(findViewById(R.id.banner_layout));
        showNativeAds(findViewById(R.id.native_view));
    }
}
