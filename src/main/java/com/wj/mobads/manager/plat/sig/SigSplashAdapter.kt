/*
 * Adapts a Sigmob WindSplashAD to the shared splash flow. Each load initializes the SDK, builds a
 * fresh request for the ad spot id with no user id or options and auto-hide left on, and starts
 * loading with this class as listener. Load success, show, click and both load and show failures
 * go to the base adapter's handlers, while close and skip go to the splash setting as time-over
 * and skip. Showing places the ad in adContainer only once it is ready.
 */
package com.wj.mobads.manager.plat.sig

import android.app.Activity
import com.sigmob.windad.Splash.WindSplashAD
import com.sigmob.windad.Splash.WindSplashADListener
import com.sigmob.windad.Splash.WindSplashAdRequest
import com.sigmob.windad.WindAdError
import com.wj.mobads.manager.center.splash.SplashSetting
import com.wj.mobads.manager.custom.SplashCustomAdapter
import com.wj.mobads.manager.utils.WJLog
import java.lang.ref.SoftReference

internal class SigSplashAdapter(reference: SoftReference<Activity>, setting: SplashSetting) :
    SplashCustomAdapter(reference, setting), WindSplashADListener {

    private var splashAd: WindSplashAD? = null


    private fun initSplash() {

        SigUtil.initSig(this)
        val userId: String? = null
        val options: Map<String, String>? = null

        val windSplashAdRequest =
            WindSplashAdRequest(sdkSupplier.adspotId, userId, options)
        windSplashAdRequest.isDisableAutoHideAd = false
        splashAd = WindSplashAD(windSplashAdRequest, this@SigSplashAdapter)
    }

    override fun doDestroy() {
        splashAd?.apply { destroy() }
        splashAd = null
    }

    override fun doLoadAD() {

        initSplash()
        // The assertion holds because initSplash always assigns splashAd just before this call.
        splashAd!!.loadAd()
    }

    override fun doShowAD() {

        splashAd?.let {
            // When the ad is not ready, or splashAd is null after doDestroy, nothing is shown and
            // nothing is reported.
            if (it.isReady) {
                // 将广告的容器view,传入广告展示的方法接口
                it.show(adContainer)
            }
        }
    }

    // 开屏广告点击时触发
    override fun onSplashAdClick(placementId: String?) {
        WJLog.high("${TAG}onSplashAdClick ")
        handleClick()
    }

    // 开屏广告关闭时触发
    override fun onSplashAdClose(placementId: String?) {
        WJLog.high("${TAG}onSplashAdClose")
        mSplashSetting?.adapterDidTimeOver(sdkSupplier)
    }

    // 开屏广告加载失败时触发
    override fun onSplashAdLoadFail(error: WindAdError?, placementId: String?) {
        WJLog.high("${TAG}onSplashAdLoadFail reason:${error?.message}")
        // The error is treated as non-null, and its code and message are forwarded unchanged, as
        // in the show-error path below.
        handleFailed(error!!.errorCode, error.message)
    }

    // 开屏广告加载成功时触发
    override fun onSplashAdLoadSuccess(placementId: String?) {
        WJLog.high("${TAG}onSplashAdLoadSuccess ")
        handleSucceed()
    }

    override fun onSplashAdShow(placementId: String?) {
        handleExposure()
    }

    override fun onSplashAdShowError(error: WindAdError?, placementId: String?) {
        WJLog.high("${TAG}onSplashAdShowError reason:${error?.message}")
        handleFailed(error!!.errorCode, error.message)
    }

    override fun onSplashAdSkip(placementId: String?) {
        WJLog.high("${TAG}onSplashAdSkip")
        mSplashSetting?.adapterDidSkip(sdkSupplier)
    }

    override fun biddingFailed(sdkTag: String, price: Int, reason: Int, adnId: String) {
    }

    override fun biddingSuccess(price: Long, secondPrice: Long) {
    }

    override fun getECPM(): Int {
        return -1
    }
}
