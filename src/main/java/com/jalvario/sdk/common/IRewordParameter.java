/*
 * What a reward ad needs: slot id, listener and activity.
 */
package com.jalvario.sdk.common;

import android.app.Activity;

public interface IRewordParameter {
    String getAdSlotId();

    IAdRewardVideoListener getRewardListener();

    Activity getRewordAct();
}
