/*
 * Connects the Baidu express interstitial SDK to the interstitial adapter base class. doLoadAD
 * creates and loads an ExpressInterstitialAd for the supplier's adspot id, with this adapter as
 * its listener. The SDK callbacks then go to the base class handlers for success, failure,
 * exposure and click, and close is reported to the setting. doShowAD shows the loaded ad and
 * doDestroy releases it; both do nothing if no ad was created.
 */
package com.wj.mobads.manager.plat.baidu

import android.app.Activity
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener
import com.wj.mobads.manager.center.inter.InterstitialSetting
import com.wj.mobads.manager.custom.InterstitialCustomAdapter
import com.wj.mobads.manager.utils.WJLog
import java.lang.ref.SoftReference

class BDInterstitialAdapter (reference: SoftReference<Activity?>, private val setting: InterstitialSetting?) :
    InterstitialCustomAdapter(reference, setting), ExpressInterstitialListener {

    private var isAdForVideo = false
    private var expressInterstitialAd : ExpressInterstitialAd? = null

    override fun doDestroy() {
        expressInterstitialAd?.destroy()
    }

    override fun doLoadAD() {
        // Without a supplier there is no adspot id, so loading stops before the Baidu account is
        // initialised.
        sdkSupplier ?: return
        BDUtil.initBDAccount(this)

        val adspotId = sdkSupplier.adspotId
        expressInterstitialAd = ExpressInterstitialAd(getActivity(), adspotId)
        expressInterstitialAd?.setLoadListener(this)
        // The listener is attached before load() so that the onADLoaded or onNoAd callback reaches
        // this adapter.
        expressInterstitialAd!!.load()
    }

    override fun doShowAD() {
        expressInterstitialAd?.show(getActivity())
    }

    override fun onADExposureFailed() {}
    override fun onAdClick() {
        WJLog.high(TAG + "onAdClick")
        handleClick()
    }

    override fun onAdClose() {
        WJLog.high(TAG + "onAdClose")
        setting?.adapterDidClosed(sdkSupplier)
    }

    override fun onAdFailed(code: Int, reason: String?) {
        WJLog.high(TAG + "onAdFailed \uFF0Creason\uFF1A" + reason)
        handleFailed(code, reason)
    }

    override fun onAdCacheFailed() {
    }

    override fun onAdCacheSuccess() {
    }

    override fun biddingSuccess(winSecPrice: Long, highestLossPrice: Long) {
    }

    override fun biddingFailed(sdkTag: String, price: Int, reason: Int, adnId: String) {
    }

    override fun onADExposed() {
        WJLog.high(TAG + "onADExposed")
        handleExposure()
    }

    override fun onADLoaded() {
        WJLog.high(TAG + "onADLoaded")
        handleSucceed()
    }

    override fun getECPM(): Int {
        // Always returns -1; no price is read from the Baidu SDK.
        return -1
    }

    /**
     * onNoAd and onAdFailed both go to handleFailed with the SDK's code and reason.
     */
    override fun onNoAd(code: Int, reason: String?) {
        WJLog.high(TAG + "onNoAd \uFF0Creason\uFF1A" + reason)
        handleFailed(code, reason)
    }
    override fun onLpClosed() {}
    override fun onVideoDownloadSuccess() {}
    override fun onVideoDownloadFailed() {}
}
