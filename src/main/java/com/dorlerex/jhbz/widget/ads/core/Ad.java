/*
 * The one operation that callers need from any ad format; TakuAd implements it.
 */
package com.dorlerex.jhbz.widget.ads.core;

import android.app.Activity;
import android.view.ViewGroup;

public interface Ad {

    /**
     * Shows a loaded ad; a banner or a splash ad shows in the given container.
     */
    void show(Activity activity, ViewGroup container);
}
