/*
 * Loads and shows a Sigmob rewarded video for the shared reward flow. doLoadAD initializes the
 * SDK, then builds a WindRewardVideoAd request from the ad spot id, the user id from the setting
 * and extras derived from the setting's custom data, and starts loading with this class as
 * listener. SDK callbacks map onto the base adapter: preload success goes to handleSucceed,
 * material load success to handleCached and play start to exposure, while close, play end and
 * reward go to the reward setting. doShowAD shows only a ready ad and reports a failure otherwise.
 */
package com.wj.mobads.manager.plat.sig

import android.app.Activity
import android.text.TextUtils
import com.sigmob.windad.WindAdError
import com.sigmob.windad.rewardVideo.WindRewardAdRequest
import com.sigmob.windad.rewardVideo.WindRewardInfo
import com.sigmob.windad.rewardVideo.WindRewardVideoAd
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener
import com.wj.mobads.manager.center.reward.RewardVideoSetting
import com.wj.mobads.manager.custom.RewardCustomAdapter
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.utils.WJLog
import java.lang.ref.SoftReference

internal class SigRewardVideoAdapter(
    reference: SoftReference<Activity>,
    setting: RewardVideoSetting
) : RewardCustomAdapter(reference, setting), WindRewardVideoAdListener {

    /**
     * Holds the constructor's setting so that a load can read userId and customData; it is
     * nullable and assigned only in init.
     */
    var setting: RewardVideoSetting?
    private var rewardVideoAd: WindRewardVideoAd? = null

    init {
        this.setting = setting
    }

    override fun doDestroy() {
        rewardVideoAd?.apply { destroy() }
        rewardVideoAd = null
    }

    override fun doLoadAD() {

        SigUtil.initSig(this)

        // 额外参数与用户id，未设置时传空字符串
        val map = extraInfoSig(setting?.customData ?: "")
        // An empty or null userId is sent as an empty string; for example, a null setting makes
        // isEmpty(null) true and yields "".
        val userId = if (TextUtils.isEmpty(setting?.userId)) "" else setting?.userId


        val rewardVideoAd = WindRewardVideoAd(
            WindRewardAdRequest(
                sdkSupplier.adspotId,
                userId,
                map
            )
        )


        // Storing the new ad in the field before loading lets doShowAD and doDestroy reach it; the
        // qualified this separates the field from the local val.
        this@SigRewardVideoAdapter.rewardVideoAd = rewardVideoAd
        rewardVideoAd.windRewardVideoAdListener = this
        rewardVideoAd.loadAd()
    }

    override fun doShowAD() {
        // Exceptions thrown while showing or reporting are printed and swallowed rather than
        // passed to the caller.
        try {
            rewardVideoAd?.apply {
                if (isReady) {
                    show(null)
                } else {
                    handleFailed(AdError.parseErr("9903", "Reward not ready"))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRewardAdPreLoadSuccess(placementId: String?) {
        WJLog.high("${TAG}onRewardAdPreLoadSuccess")
        handleSucceed()
    }

    // 视频广告开始播放
    override fun onRewardAdPlayStart(placementId: String?) {
        WJLog.high("${TAG}onRewardAdPlayStart")
        handleExposure()
    }

    override fun onRewardAdPreLoadFail(placementId: String?) {
        WJLog.e("${TAG}onRewardAdPreLoadFail $placementId")
    }

    // 广告被点击时触发
    override fun onRewardAdClicked(placementId: String?) {
        WJLog.high("${TAG}onRewardAdClicked")
        handleClick()
    }

    // 当视频广告被关闭时，此回调被触发
    override fun onRewardAdClosed(placementId: String?) {
        WJLog.high("${TAG}onRewardAdClosed ")
        rewardSetting?.adapterDidClosed(sdkSupplier)
    }

    //视频加载失败回调
    override fun onRewardAdLoadError(error: WindAdError?, placementId: String?) {
        WJLog.e("${TAG}onRewardAdLoadError")
        handleFailed(error!!.errorCode, error.message)
    }

    //视频广告素材加载成功回调
    override fun onRewardAdLoadSuccess(placementId: String?) {
        WJLog.high("${TAG}onRewardAdLoadSuccess")
        handleCached()
    }

    //视频广告播放结束回调
    override fun onRewardAdPlayEnd(placementId: String?) {
        WJLog.high("${TAG}onRewardAdPlayEnd")
        rewardSetting?.adapterVideoComplete(sdkSupplier)
    }

    //视频广告播放错误事件回调通知
    override fun onRewardAdPlayError(error: WindAdError?, placementId: String?) {
        WJLog.e("${TAG}onRewardAdPlayError")
    }

    override fun onRewardAdRewarded(info: WindRewardInfo?, placementId: String?) {
        // Exceptions from the reward handler are caught here, so they are not thrown back into the
        // SDK's callback.
        try {
            WJLog.high("${TAG}onRewardAdRewarded")
            rewardSetting?.adapterAdReward(sdkSupplier)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun biddingFailed(sdkTag: String, price: Int, reason: Int, adnId: String) {
    }

    override fun biddingSuccess(price: Long, secondPrice: Long) {
    }

    override fun getECPM(): Int {
        return -1
    }
}
