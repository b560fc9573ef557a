/*
 * A plain dialog whose whole content is a default ProgressBar, which spins indeterminately.
 */
package com.dorlerex.jhbz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
