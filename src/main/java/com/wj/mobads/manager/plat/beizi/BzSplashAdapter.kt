/*
 * Wraps the BeiZi SplashAd as a splash adapter. doLoadAD builds the ad through initSplash and
 * loads it at full screen width and height converted to dp. doShowAD later shows it in
 * adContainer. AdListener callbacks forward load, failure, exposure and click to the base adapter,
 * and closing is reported to the splash setting as time over.
 */
package com.wj.mobads.manager.plat.beizi

import android.app.Activity

import com.beizi.fusion.AdListener
import com.beizi.fusion.SplashAd
import com.wj.mobads.manager.center.splash.SplashSetting
import com.wj.mobads.manager.custom.SplashCustomAdapter
import com.wj.mobads.manager.utils.ScreenUtil
import com.wj.mobads.manager.utils.WJLog

import java.lang.ref.SoftReference

class BzSplashAdapter(reference: SoftReference<Activity>?, setting: SplashSetting?) :
    SplashCustomAdapter(reference, setting), AdListener {
    private var splashAd: SplashAd? = null

    override fun doLoadAD() {
        // Must come first, since the next line dereferences splashAd with !!.
        initSplash()
        splashAd!!.loadAd(
            ScreenUtil.px2dip(activity, ScreenUtil.getScreenWidth(activity)),
            ScreenUtil.px2dip(activity, ScreenUtil.getScreenHeight(activity))
        )
    }

    override fun doShowAD() {
        // The safe call makes showing before a load, or after destroy, do nothing.
        splashAd?.show(adContainer)
    }

    override fun getECPM(): Int {
        return if (splashAd != null && sdkSupplier.bidding == 2) splashAd!!.getECPM() else -1
    }

    override fun doDestroy() {
        // Only clears the reference, after which getECPM returns -1 and doShowAD does nothing.
        splashAd = null
    }

    override fun onAdLoaded() {
        WJLog.high(TAG + "onAdLoaded ")
        handleSucceed()
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        WJLog.high(TAG + "onAdFailedToLoad reason:" + errorCode)
        handleFailed(errorCode, "onAdFailedToLoad")
    }

    override fun onAdShown() {
        WJLog.high(TAG + "onAdShown ")
        handleExposure()
    }

    /**
     * Countdown ticks are ignored.
     */
    override fun onAdTick(millisUntilFinished: Long) {

    }

    override fun onAdClicked() {
        WJLog.high(TAG + "onAdClicked ")
        handleClick()
    }

    override fun onAdClosed() {
        WJLog.high(TAG + "onAdClosed")
        mSplashSetting?.adapterDidTimeOver(sdkSupplier)
    }

    private fun initSplash() {
        BzUtil.initBz(this)
        // Uses a fixed timeout of 5000 rather than sdkSupplier.timeout.
        splashAd = SplashAd(activity, null, sdkSupplier.adspotId,this, 5000)
    }

    override fun biddingFailed(sdkTag: String?, price: Int, reason: Int, adnId: String?) {

    }

    override fun biddingSuccess(winPrice: Long, secondPrice: Long) {

    }
}
