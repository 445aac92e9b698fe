/*
 * What a splash ad needs: slot id, activity, listener and container view group.
 */
package com.jalvario.sdk.common;

import android.app.Activity;
import android.view.ViewGroup;

public interface ISplashParameter {
    String getAdSlotId();

    Activity getSplashAct();

    IAdSplashListener getSplashListener();

    ViewGroup getSplashViewGroup();
}
