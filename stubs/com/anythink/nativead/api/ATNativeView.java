package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's native ad container.
 */
public class ATNativeView extends FrameLayout {

    public ATNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
