/*
 * A plain Dialog with no content, passed along with reward callbacks.
 */
package com.dorlerex.jhbz.ui.fuzhu;

import android.app.Dialog;
import android.content.Context;

public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
    }
}
