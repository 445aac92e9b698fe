/*
 * Stand-in for the Xianwan ad-wall SDK (outside ad-wall service, not shipped here).
 * Keeps the app id and secret it was given.
 */
package com.xianwan.sdklibrary.helper;

import android.content.Context;

public class XWAdSdk {
    static Context context;
    public static String appId;
    public static String appSecret;

    public static void init(Context context, String appId, String appSecret) {
        XWAdSdk.context = context.getApplicationContext();
        XWAdSdk.appId = appId;
        XWAdSdk.appSecret = appSecret;
    }
}
