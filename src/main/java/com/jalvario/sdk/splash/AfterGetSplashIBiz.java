/*
 * Contract through which a splash ad receives its container view and its event listener.
 */
package com.jalvario.sdk.splash;

import android.view.ViewGroup;

public interface AfterGetSplashIBiz {

    void addParentGroup(ViewGroup parentGroup);

    void setListener(SplashParentIBiz listener);
}
