/*
 * A one-method callback that signals success, with no arguments.
 */
package com.jalvario.sdk.helper.listener;

public interface SelfApiListener {
    void successAd();
}
