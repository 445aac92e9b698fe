/*
 * Writes debug logs only while ARConstant.showLog is true; otherwise each call does nothing.
 */
package com.jalvario.sdk.helper;

import android.util.Log;

import com.jalvario.sdk.util.ARConstant;

public class LogTag {
    public static void d(String tag, String msg) {
        if (ARConstant.showLog) {
            Log.d(tag, msg);
        }
    }
}
