package com.jalvario.sdk.helper;

import android.app.Activity;

/** The reward page on screen. */
public class ArRewardHelper {
    /**
     * Null until assigned; being static, it keeps the activity reachable.
     */
    public static Activity activity;
}
