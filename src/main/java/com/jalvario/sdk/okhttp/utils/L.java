/*
 * Logs errors under the OkHttp tag, but only while debug is true.
 */
package com.jalvario.sdk.okhttp.utils;

import android.util.Log;

public class L {
    private static boolean debug = false;

    public static void e(String msg) {
        if (debug) {
            Log.e("OkHttp", msg);
        }
    }
}
