package com.jalvario.sdk.common;

import android.app.Activity;

/** What ArApiProcesser asks of the reward pages (portrait and landscape). */
public interface ArRewardActListener {
    void finishRewoard();

    /**
     * The page shows the dialog; the listener receives the answer.
     */
    void showDialog(ArRewardDialogListener arRewardDialogListener);

    Activity getRewardContex();
}
