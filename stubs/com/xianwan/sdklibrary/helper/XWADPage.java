/*
 * Stand-in for the Xianwan ad-wall page (outside ad-wall SDK, not shipped here).
 * Opens the wall page, an empty activity, with the config as extras.
 */
package com.xianwan.sdklibrary.helper;

import android.app.Activity;
import android.content.Intent;

public class XWADPage extends Activity {
    public static void jumpToAD(XWADPageConfig config) {
        Intent intent = new Intent(XWAdSdk.context, XWADPage.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("appId", XWAdSdk.appId)
                .putExtra("userId", config.userId)
                .putExtra("pageType", config.pageType)
                .putExtra("actionBarBgColor", config.actionBarBgColor)
                .putExtra("actionBarTitleColor", config.actionBarTitleColor)
                .putExtra("advertID", config.advertID)
                .putExtra("msaOAID", config.msaOAID);
        XWAdSdk.context.startActivity(intent);
    }
}
