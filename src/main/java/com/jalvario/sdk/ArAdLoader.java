/*
 * Records the given Context in a static field, then fills shared values in ARConstant: an IP
 * string from IPUtils and, on newer Android, an OAID string, after starting the crash handler.
 */
package com.jalvario.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.jalvario.sdk.util.ARConstant;
import com.jalvario.sdk.util.ARUtils;
import com.jalvario.sdk.util.CrashHandlerUtils;
import com.jalvario.sdk.util.IPUtils;

public class ArAdLoader {
    private static String TAG = "ArAdLoader1.0";
    private static Context application;
    public static void initAd(Context application) {
            ArAdLoader.application = application;
            Log.d(TAG, " initAd");

            try{
                ARConstant.Ipv4 = IPUtils.getNetIpM();
            }catch (Throwable ee){

            }
            // Separate try blocks mean a failure fetching the IP cannot skip crash-handler setup,
            // but a throw from init() here skips the OAID step below.
            try {
                CrashHandlerUtils.getInstance().init(application);
                // P is API 28, so only API 29 and above reach the lookup; isEmpty keeps an
                // existing MIITID, and only a null or empty value triggers a fetch.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    if (TextUtils.isEmpty(ARConstant.MIITID)) {
                        ARConstant.MIITID = ARUtils.getOaid(application);
                    }
                }
            }catch (Throwable e){

            }

        }

}
