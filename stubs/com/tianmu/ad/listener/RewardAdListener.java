/* Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): reward video ad callbacks. */
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.RewardAdInfo;

public interface RewardAdListener extends TianmuAdListener<RewardAdInfo> {
    void onAdReceive(RewardAdInfo info);

    void onAdReward(RewardAdInfo info);

    void onVideoCompleted(RewardAdInfo info);

    void onVideoSkip(RewardAdInfo info);

    void onVideoError(RewardAdInfo info, String msg);
}
