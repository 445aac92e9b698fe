/*
 * Adapts an ArSplashAD splash ad to the shared splash flow. doLoadAD initializes the SDK through
 * HuYuUtil, then builds a new ad bound to the activity, the container and the ad spot id, with
 * this class as listener, and starts loading. SDK callbacks go to the base adapter's success,
 * exposure, click and failure handlers, and a dismissal is reported to the splash setting as a
 * time-over.
 */
package com.wj.mobads.manager.plat.huyu

import android.app.Activity
import com.jalvario.sdk.common.IAdSplashListener
import com.jalvario.sdk.splash.ArSplashAD
import com.wj.mobads.manager.center.splash.SplashSetting
import com.wj.mobads.manager.custom.SplashCustomAdapter
import com.wj.mobads.manager.utils.WJLog
import java.lang.ref.SoftReference

internal class HuYuSplashAdapter(reference: SoftReference<Activity>, setting: SplashSetting) :
    SplashCustomAdapter(reference, setting), IAdSplashListener {

    private var splashAd: ArSplashAD? = null

    private fun initSplash() {
        HuYuUtil.initHuYu(this)
        splashAd = ArSplashAD(activity, adContainer, sdkSupplier.adspotId, this)
    }

    override fun doDestroy() {
        splashAd = null
    }

    override fun doLoadAD() {
        initSplash()
        // The non-null assertion holds because initSplash has just assigned splashAd. doShowAD
        // instead tolerates null, so showing before a load or after doDestroy does nothing.
        splashAd!!.load()
    }

    override fun doShowAD() {
        splashAd?.show()
    }

    override fun onAdDismissed() {
        WJLog.high("${TAG}onAdClosed")
        mSplashSetting?.adapterDidTimeOver(sdkSupplier)
    }

    override fun onAdLoad() {
        WJLog.high("${TAG}onAdLoaded ")
        handleSucceed()
    }

    override fun onAdRequest() {
    }

    override fun onAdShow() {
        WJLog.high(TAG + "onAdShow ")
        handleExposure()
    }

    override fun onClick() {
        WJLog.high("${TAG}onAdClicked ")
        handleClick()
    }

    override fun onNoAd(error: String?) {
        WJLog.high("${TAG}onAdFailedToLoad reason:$error")
        handleFailed("9920", error)
    }

    override fun biddingFailed(sdkTag: String?, price: Int, reason: Int, adnId: String?) {
    }

    override fun biddingSuccess(price: Long, secondPrice: Long) {
    }

    override fun getECPM(): Int {
        return -1
    }
}
