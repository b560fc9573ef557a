/*
 * Writes strings to the private jhbz preferences file; apply saves in the background, but later
 * reads already see the value.
 */
package com.dorlerex.jhbz.utils;

import android.content.Context;

public class SpUtils {

    private static final String NAME = "jhbz";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
