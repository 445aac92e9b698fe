/*
 * Told when the close button of the reward end card is clicked.
 */
package com.jalvario.sdk.helper.listener;

public interface ImageRewardLoadListener {
    void onAdCloseDismess();
}
