/*
 * Rewarded video callbacks to the app: the common events plus completion, the reward and server
 * callback info.
 */
package com.wj.mobads.manager.center.reward;

import com.wj.mobads.manager.center.BaseAdListener;

public interface RewardVideoListener extends BaseAdListener {
    void onVideoComplete();

    void onAdReward();

    void onRewardServerInf(RewardServerCallBackInf serverCallBack);
}
