/*
 * Callbacks for the load result, display, click and dismissal of a splash ad.
 */
package com.jalvario.sdk.splash;

public interface SplashParentIBiz {

    void onSuccess();

    void onFailed(String error);

    void onShow();

    void onClicked();

    void onDismiss();

}
