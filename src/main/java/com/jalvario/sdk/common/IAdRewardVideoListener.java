/*
 * Reward video ad events for the host, from request through close or failure.
 */
package com.jalvario.sdk.common;

public interface IAdRewardVideoListener {
    void onAdRequest();

    void onAdLoad();

    void onAdShow();

    void onClick();

    void onVideoComplete();

    void onAdClose();

    void onNoAD(String error);
}
