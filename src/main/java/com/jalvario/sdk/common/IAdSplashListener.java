/*
 * Splash ad events for the host, from request through dismissal or failure.
 */
package com.jalvario.sdk.common;

public interface IAdSplashListener {
    void onAdRequest();

    void onAdLoad();

    void onAdShow();

    void onClick();

    void onAdDismissed();

    void onNoAd(String error);
}
