/*
 * Loads and shows a Sigmob interstitial ad as a full-screen video for the shared full-screen flow.
 * doLoadAD makes sure the SDK is initialized, builds a WindInterstitialAd request from the ad spot
 * id with no user id or options, keeps the ad in a field and registers this class as its listener
 * before loading. The listener callbacks map SDK events onto the base adapter: preload success
 * goes to handleSucceed, material load success to handleCached and play start to exposure, while
 * close and play end go to the setting. doDestroy releases the SDK object and clears the field, so
 * later show calls do nothing.
 */
package com.wj.mobads.manager.plat.sig

import android.app.Activity
import com.sigmob.windad.WindAdError
import com.sigmob.windad.interstitial.WindInterstitialAd
import com.sigmob.windad.interstitial.WindInterstitialAdListener
import com.sigmob.windad.interstitial.WindInterstitialAdRequest
import com.wj.mobads.manager.center.full.FullScreenVideoSetting
import com.wj.mobads.manager.custom.FullScreenCustomAdapter
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.utils.WJLog
import java.lang.ref.SoftReference

/**
 * Desc: 全屏广告
 */
internal class SigFullScreenVideoAdapter(
    reference: SoftReference<Activity>,
    private val setting: FullScreenVideoSetting
) : FullScreenCustomAdapter(
    reference,
    setting
), WindInterstitialAdListener {

    private var windInterstitialAd: WindInterstitialAd? = null

    override fun doDestroy() {
        windInterstitialAd?.destroy()
        windInterstitialAd = null
    }

    override fun doLoadAD() {

        // This runs before every load; SigUtil decides whether the SDK actually needs starting.
        SigUtil.initSig(this)

        val userId: String? = null
        val options: Map<String, String>? = null

        // 创建InterstitialAd的Request对象
        val windInterstitialAd = WindInterstitialAd(
            WindInterstitialAdRequest(
                sdkSupplier.adspotId,
                userId,
                options
            )
        )

        // The qualified this is needed because the local val shadows the field of the same name.
        this@SigFullScreenVideoAdapter.windInterstitialAd = windInterstitialAd
        // The listener is attached before loadAd so that no load callback can arrive unheard.
        windInterstitialAd.windInterstitialAdListener = this
        windInterstitialAd.loadAd()
    }

    override fun doShowAD() {
        windInterstitialAd?.apply {
            // isReady guards show; an ad that is not ready is reported as failure 9903 instead of
            // being shown.
            if (isReady) {
                show(null)
            } else {
                handleFailed(AdError.parseErr("9903", "FullScreenVideo not ready"))
            }
        }
    }

    // 视频素材缓存成功
    override fun onInterstitialAdPreLoadSuccess(placementId: String?) {
        WJLog.high("${TAG}onInterstitialAdPreLoadSuccess")
        handleSucceed()
    }

    // 视频广告开始播放
    override fun onInterstitialAdPlayStart(placementId: String?) {
        WJLog.high("${TAG}onInterstitialAdPlayStart")
        handleExposure()
    }

    //视频广告预加载失败回调
    override fun onInterstitialAdPreLoadFail(placementId: String?) {
        WJLog.e("${TAG}onInterstitialAdPreLoadFail")

    }

    // 广告被点击时触发
    override fun onInterstitialAdClicked(placementId: String?) {
        WJLog.high("${TAG}onInterstitialAdClicked")
        handleClick()
    }

    // 当视频广告被关闭时，此回调被触发
    override fun onInterstitialAdClosed(placementId: String?) {
        WJLog.high("${TAG}onInterstitialAdClosed ")
        mFullSetting?.adapterClose(sdkSupplier)
    }

    //视频加载失败回调
    override fun onInterstitialAdLoadError(error: WindAdError?, placementId: String?) {
        WJLog.e("${TAG}onInterstitialAdLoadError")
        // The error is treated as non-null, and its code and message are forwarded unchanged.
        handleFailed(error!!.errorCode, error.message)
    }

    //视频广告素材加载成功回调
    override fun onInterstitialAdLoadSuccess(placementId: String?) {
        WJLog.high("${TAG}onInterstitialAdLoadSuccess")
        handleCached()
    }

    //视频广告播放结束回调
    override fun onInterstitialAdPlayEnd(placementId: String?) {
        WJLog.high("${TAG}onInterstitialAdPlayEnd")
        mFullSetting?.adapterVideoComplete(sdkSupplier)
    }

    //插屏广告播放错误事件回调通知
    override fun onInterstitialAdPlayError(error: WindAdError?, placementId: String?) {
        WJLog.e("${TAG}onInterstitialAdPlayError")
    }

    override fun biddingFailed(sdkTag: String, price: Int, reason: Int, adnId: String) {
    }

    override fun biddingSuccess(price: Long, secondPrice: Long) {
    }

    override fun getECPM(): Int {
        return -1
    }
}
