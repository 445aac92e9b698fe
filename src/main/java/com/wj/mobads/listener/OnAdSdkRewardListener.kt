/*
 * Callbacks for a rewarded video ad: load success, exposure, failure with an optional error, video
 * end, click, close and reward.
 */
package com.wj.mobads.listener

import com.wj.mobads.manager.model.AdError

interface OnAdSdkRewardListener {
    fun onAdSucceed()
    fun onAdExposure()
    fun onAdFailed(adError: AdError?)
    fun onVideoComplete()
    fun onAdClicked()
    fun onAdClose()
    fun onAdReward()
}
