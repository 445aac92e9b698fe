/*
 * Connects the Tianmu reward-video SDK to the shared reward adapter lifecycle. doLoadAD sets up
 * the SDK, creates a RewardAd bound to the activity with this object as listener, and requests the
 * slot's adspotId. The SDK then drives the flow through callbacks. onAdReceive stores the
 * RewardAdInfo that doShowAD later plays. Failure, exposure and click go to the base handlers,
 * while close, reward, completion and skip are forwarded to rewardSetting.
 */
package com.wj.mobads.manager.plat.tianmu

import android.app.Activity
import com.tianmu.ad.RewardAd
import com.tianmu.ad.bean.RewardAdInfo
import com.tianmu.ad.error.TianmuError
import com.tianmu.ad.listener.RewardAdListener
import com.wj.mobads.manager.center.reward.RewardVideoSetting
import com.wj.mobads.manager.custom.RewardCustomAdapter
import com.wj.mobads.manager.utils.WJLog
import java.lang.ref.SoftReference

class TmRewardVideoAdapter(reference: SoftReference<Activity>, setting: RewardVideoSetting) : RewardCustomAdapter(reference, setting),
    RewardAdListener {

    /**
     * Set only by onAdReceive, so calling doShowAD before a successful load does nothing.
     */
    private var rewardAdInfo: RewardAdInfo? = null
    private var rewardAd: RewardAd? = null

    override fun doDestroy() {
        // Releases the SDK loader and drops the reference, so a second call does nothing.
        if (rewardAd != null) {
            rewardAd?.release()
            rewardAd = null
        }
    }

    override fun doLoadAD() {
        // If the app ID is empty, TmUtil reports failure through this adapter, but execution still
        // continues to create and load the ad below.
        TmUtil.initTm(this)

        rewardAd = RewardAd(activity)
        rewardAd!!.setListener(this)
        rewardAd!!.loadAd(sdkSupplier.adspotId)
    }

    override fun doShowAD() {
        try {
            // Any exception thrown while showing is printed and swallowed, so no failure is
            // reported to the base adapter.
            rewardAdInfo?.showRewardAd(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * No price is read from this SDK, so -1 is returned and the bidding callbacks below are left
     * empty.
     */
    override fun getECPM(): Int {
        return -1
    }

    override fun biddingSuccess(winPrice: Long, secondPrice: Long) {
    }

    override fun biddingFailed(sdkTag: String, price: Int, reason: Int, adnId: String) {
    }


    override fun onAdReceive(rewardAdInfo: RewardAdInfo?) {
        WJLog.high(TAG + "onRewardAdPreLoadSuccess")
        this.rewardAdInfo = rewardAdInfo
        handleSucceed()
    }

    override fun onAdFailed(e: TianmuError?) {
        WJLog.e(TAG + "onRewardAdLoadError")

        // Passes the SDK's own error code and message to the base failure handler.
        handleFailed(e!!.code, e.error)
    }

    override fun onAdExpose(rewardAdInfo: RewardAdInfo?) {
        WJLog.high(TAG + " onAdExpose")
        handleExposure()
    }

    override fun onAdClick(rewardAdInfo: RewardAdInfo?) {
        WJLog.high(TAG + "onRewardAdClicked")
        handleClick()
    }

    override fun onAdClose(rewardAdInfo: RewardAdInfo?) {
        WJLog.high(TAG + "onAdClose ")
        rewardSetting?.let {
            it.adapterDidClosed(sdkSupplier)
        }
    }

    override fun onAdReward(rewardAdInfo: RewardAdInfo?) {
        // Throwables raised by the reward callback are printed here instead of propagating back
        // into the SDK's callback thread.
        try {
            WJLog.high(TAG + "onAdReward")
            rewardSetting?.let {
                it.adapterAdReward(sdkSupplier)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }


    override fun onVideoCompleted(info: RewardAdInfo?) {
        WJLog.high(TAG + "onVideoCompleted")
        rewardSetting?.let {
            it.adapterVideoComplete(sdkSupplier)
        }
    }

    override fun onVideoError(rewardAdInfo: RewardAdInfo?, msg: String?) {
        WJLog.e(TAG + "onVideoError")
        // A playback error is reported through the same failure path as a load error, with the
        // fixed code 9915 and the SDK's message.
        handleFailed("9915", msg)
    }

    override fun onVideoSkip(info: RewardAdInfo?) {
        WJLog.high("$TAG onVideoSkip")
        rewardSetting?.let {
            it.adapterVideoSkipped(sdkSupplier)
        }
    }

}
