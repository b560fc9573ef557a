package com.anythink.core.api;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK and its ad service, one class for all formats: a non-empty placement id
 * loads, an empty one fails. A show, reported with the placement id and format, is a coloured view
 * in the container; a full-screen ad then reports its close (a rewarded video its reward first).
 * Events come on the main thread.
 */
public class ATAd {

    private final String placementId;
    private final String format;
    private final Listener listener;
    private boolean ready;
    private ViewGroup pending;

    public ATAd(String placementId, String format, Listener listener) {
        this.placementId = placementId;
        this.format = format;
        this.listener = listener;
    }

    public void load() {
        post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onFailed("empty placement id");
                return;
            }
            ready = true;
            listener.onLoaded();
            if (pending != null) {
                show(pending);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * An ad that has not loaded yet shows in the container once it has.
     */
    public void show(ViewGroup container) {
        pending = container;
        if (!ready) {
            return;
        }
        ready = false;
        pending = null;
        ATAdInfo info = new ATAdInfo();
        info.placementId = placementId;
        info.format = format;
        TextView view = container == null ? null : placeholder(container);
        post(() -> {
            listener.onShow(info);
            if (format.equals("Banner") || format.equals("Native")) {
                return;
            }
            if (format.equals("RewardedVideo")) {
                listener.onReward(info);
            }
            if (view != null) {
                container.removeView(view);
            }
            listener.onClose(info);
        });
    }

    private TextView placeholder(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText(format);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(format.equals("Banner") ? 0xFF1565C0 : format.equals("Native") ? 0xFF2E7D32 : 0xFFC62828);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(150);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    public interface Listener {

        void onLoaded();

        void onFailed(String error);

        void onShow(ATAdInfo adInfo);

        void onReward(ATAdInfo adInfo);

        void onClose(ATAdInfo adInfo);
    }
}
