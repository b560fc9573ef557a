package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity, whose AAR can't be had here: a plain Activity.
 */
public class AppCompatActivity extends Activity {
}
