/*
 * Wraps the BeiZi NativeAd as a native express adapter. doLoadAD initializes the SDK through
 * BzUtil and requests an ad sized to the screen width. The NativeAdListener callbacks then feed
 * results into the base adapter's handleSucceed, handleFailed, handleExposure and handleClick. The
 * loaded view is attached in onAdLoaded, so doShowAD has nothing left to do.
 */
package com.wj.mobads.manager.plat.beizi

import android.app.Activity
import android.view.View

import com.beizi.fusion.NativeAd
import com.beizi.fusion.NativeAdListener
import com.wj.mobads.manager.center.nati.NativeExpressSetting
import com.wj.mobads.manager.custom.NativeExpressCustomAdapter
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.utils.ScreenUtil
import com.wj.mobads.manager.utils.WJLog

import java.lang.ref.SoftReference

class BzNativeExpressAdapter(
    reference: SoftReference<Activity>?,
    private val setting: NativeExpressSetting?
) : NativeExpressCustomAdapter(reference, setting), NativeAdListener {
    /**
     * Shared by load, getECPM and doDestroy; null before loading and after destroy.
     */
    private var nativeExpressAd: NativeAd? = null

    override fun doLoadAD() {
        if (sdkSupplier != null) {
            BzUtil.initBz(this)
            val timeout = sdkSupplier.timeout
            // The request width is the screen width in pixels run through ScreenUtil.px2dip;
            // loadAd gets it with a height argument of 0f.
            val nativeExpressWidth = ScreenUtil.px2dip(activity, ScreenUtil.getScreenWidth(
                activity
            ))
            // This adapter passes itself as the listener, so all results arrive through the
            // callbacks below.
            nativeExpressAd = NativeAd(activity, sdkSupplier.adspotId,this, timeout, 1)
            nativeExpressAd!!.loadAd(nativeExpressWidth, 0f)
        }
    }

    override fun doShowAD() {
        // nothing to do
    }

    override fun doDestroy() {
        if (nativeExpressAd != null) {
            nativeExpressAd!!.destroy()
            nativeExpressAd = null
        }
    }

    override fun getECPM(): Int {
        // Reports the SDK's eCPM only when an ad object exists and the supplier's bidding field
        // equals 2; otherwise -1.
        return if (nativeExpressAd != null && sdkSupplier.bidding == 2) nativeExpressAd!!.getECPM() else -1
    }

    override fun onAdLoaded(view: View?) {
        WJLog.high(TAG + "onAdLoaded")
        // handleSucceed is reached only after both view calls finish; any throw from them becomes
        // a failure with code 9902.
        try {
            addADView(view)
            setNEView(view)
            handleSucceed()
        } catch (e: Throwable) {
            e.printStackTrace()
            handleFailed(AdError.parseErr("9902"))
        }
    }

    override fun onAdFailed(errorCode: Int) {
        WJLog.high(TAG + "onAdFailed")
        handleFailed(errorCode, "BeiZi: onAdFailed")
    }

    /**
     * Both close overloads do the same work: notify the setting, then detach the ad view.
     */
    override fun onAdClosed() {
        WJLog.high(TAG + "onAdClose")
        setting?.adapterDidClosed(sdkSupplier)
        removeADView()
    }

    override fun onAdClosed(view: View?) {
        WJLog.high(TAG + "onAdClose")
        setting?.adapterDidClosed(sdkSupplier)
        removeADView()
    }

    override fun onAdClick() {
        WJLog.high(TAG + "onAdClick")
        handleClick()
    }

    override fun onAdShown() {
        WJLog.high(TAG + "onAdShown")
        handleExposure()
    }

    /**
     * Bidding results from the SDK are ignored here.
     */
    override fun biddingFailed(sdkTag: String, price: Int, reason: Int, adnId: String) {

    }

    override fun biddingSuccess(winPrice: Long, secondPrice: Long) {

    }
}
