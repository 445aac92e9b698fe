/*
 * Connects the Tianmu splash SDK to the shared splash adapter. doLoadAD calls initSplash to set up
 * the SDK and create a SplashAd with this as listener, then loads the slot's adspotId. onAdReceive
 * stores the SplashAdInfo and reports success. doShowAD then puts that info's view into
 * adContainer and renders it. Failures, exposure and clicks go to the base handlers, while skip
 * and close are forwarded to mSplashSetting.
 */
package com.wj.mobads.manager.plat.tianmu

import android.app.Activity
import com.tianmu.ad.SplashAd
import com.tianmu.ad.bean.SplashAdInfo
import com.tianmu.ad.error.TianmuError
import com.tianmu.ad.listener.SplashAdListener
import com.wj.mobads.manager.center.splash.SplashSetting
import com.wj.mobads.manager.custom.SplashCustomAdapter
import com.wj.mobads.manager.utils.WJLog
import java.lang.ref.SoftReference

class TmSplashAdapter(reference: SoftReference<Activity>, setting: SplashSetting) :
    SplashCustomAdapter(reference, setting), SplashAdListener {
    private var splashAd: SplashAd? = null
    private var splashAdInfo: SplashAdInfo? = null

    /**
     * Must run before loadAd, because doLoadAD dereferences splashAd with !! right after calling
     * it.
     */
    private fun initSplash() {
        TmUtil.initTm(this)
        splashAd = SplashAd(activity)
        splashAd!!.setListener(this)
    }


    override fun doDestroy() {
        if (splashAd != null) {
            splashAd?.release()
            splashAd = null
        }
    }


    override fun doLoadAD() {
        initSplash()
        splashAd!!.loadAd(sdkSupplier.adspotId)
    }

    override fun doShowAD() {
        // Does nothing until onAdReceive has stored an ad.
        splashAdInfo?.let {
            // Clears earlier content so the container holds only this splash view before render is
            // called.
            adContainer.removeAllViews()
            adContainer.addView(it.splashAdView)
            it.render()
        }
    }

    override fun biddingSuccess(winPrice: Long, secondPrice: Long) {
    }

    override fun biddingFailed(sdkTag: String, price: Int, reason: Int, adnId: String) {
    }

    override fun getECPM(): Int {
        return -1
    }

    override fun onAdFailed(error: TianmuError?) {
        WJLog.high(TAG + "onAdFailed reason:" + error?.error)
        // The SDK error's message is kept, but its code is replaced by the fixed code 9917.
        handleFailed("9917", error?.error)
    }

    override fun onAdSkip(skipAd: SplashAdInfo?) {
        WJLog.high(TAG + "onAdSkip")
        mSplashSetting?.let {
            it.adapterDidSkip(sdkSupplier)
        }
    }

    /**
     * Countdown ticks are ignored; only skip and close reach mSplashSetting.
     */
    override fun onAdTick(tick: Long) {}

    override fun onAdExpose(splashAd: SplashAdInfo?) {
        handleExposure()

    }

    override fun onAdClick(splashAd: SplashAdInfo?) {
        WJLog.high(TAG + "onAdClick ")
        handleClick()
    }

    override fun onAdClose(splashAd: SplashAdInfo?) {
        WJLog.high(TAG + "onAdClose")
        // Closing the splash is reported to the setting as a time-over.
        mSplashSetting?.let {
            it.adapterDidTimeOver(sdkSupplier)
        }
    }

    override fun onAdReceive(splashAdInfo: SplashAdInfo?) {
        WJLog.high(TAG + "onAdReceive ")
        this.splashAdInfo = splashAdInfo
        handleSucceed()
    }


}
