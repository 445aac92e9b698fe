/*
 * Reward ad loading outcomes: an ad loaded, shown with an orientation, or a request for the next
 * one.
 */
package com.jalvario.sdk.helper.listener;

import android.content.Context;

import com.jalvario.sdk.bean.ApiBean;

public interface ImageRewardLoadSuccessListener {
    void onAdLoad(ApiBean apiBean);

    void onAdShow(Context act, int orientation);

    void requestNext(String error);
}
