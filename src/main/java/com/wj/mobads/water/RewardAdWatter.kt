/*
 * Holds a reward video ad and its supplier, null until assigned.
 */
package com.wj.mobads.water

import com.wj.mobads.manager.center.reward.AdRewardVideo
import com.wj.mobads.manager.model.SdkSupplier

/**
 * 阶梯中的一个广告：广告对象与它返回的渠道信息
 */
class RewardAdWatter(val adRewardVideo: AdRewardVideo) {
    var supplier: SdkSupplier? = null
}
