/*
 * Initializes UMConfigure as a phone with the app key and channel from string resources and an
 * empty push secret.
 */
package com.ucommon;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟公共初始化
 */
public class UCommon {
    public static void init(Context context) {
        UMConfigure.init(context, context.getString(R.string.p_u_appkey), context.getString(R.string.p_u_channel),
                UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
