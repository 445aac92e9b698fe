/*
 * Stand-in for the MSA OAID SDK (outside device-id SDK, not shipped here).
 * The device's OAID is what deviceOaid holds (null: the device does not support OAID);
 * it answers later on the main thread (answerDelay ms later), as the real SDK does, and returns INIT_INFO_RESULT_DELAY.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int INIT_INFO_RESULT_DELAY = 1008614;
    public static String deviceOaid;
    public static int calls;
    public static long answerDelay;

    /**
     * Always the delay code here, unlike the real SDK.
     */
    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        calls++;
        final String oaid = deviceOaid;
        new Handler(Looper.getMainLooper()).postDelayed(() ->
                listener.OnSupport(oaid != null, oaid == null ? null : () -> oaid), answerDelay);
        return INIT_INFO_RESULT_DELAY;
    }
}
