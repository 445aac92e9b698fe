/*
 * Serves a Tianmu interstitial ad for the manager's full-screen video slot. doLoadAD initializes
 * the SDK, creates an InterstitialAd on the current activity and requests the supplier's adspot
 * id. onAdReceive keeps the returned InterstitialAdInfo, and doShowAD later shows that info on the
 * activity, so a show before any receive does nothing. The other SDK callbacks map to
 * handleFailed, handleClick or handleExposure, or to the setting's close and failure hooks.
 */
package com.wj.mobads.manager.plat.tianmu

import android.app.Activity
import com.tianmu.ad.InterstitialAd
import com.tianmu.ad.bean.InterstitialAdInfo
import com.tianmu.ad.error.TianmuError
import com.tianmu.ad.listener.InterstitialAdListener
import com.wj.mobads.manager.center.full.FullScreenVideoSetting
import com.wj.mobads.manager.custom.FullScreenCustomAdapter
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.utils.WJLog
import java.lang.ref.SoftReference

class TmFullScreenVideoAdapter(reference: SoftReference<Activity?>?, setting: FullScreenVideoSetting?) :
    FullScreenCustomAdapter(reference, setting), InterstitialAdListener {

    /**
     * The SDK loader this adapter owns; doDestroy releases it and sets it back to null.
     */
    private var interstitialAD: InterstitialAd? = null
    /**
     * Set only in onAdReceive, and doShowAD reads it, so it links loading to showing.
     */
    private var interstitialAdInfo: InterstitialAdInfo? = null
    private val setting: FullScreenVideoSetting? = setting

    override fun doDestroy() {
        if (interstitialAD != null) {
            interstitialAD?.release()
            interstitialAD = null
        }
    }

    override fun doLoadAD() {
        // sdkSupplier must be set before this runs, because its adspot id is read with !!.
        TmUtil.initTm(this)
        interstitialAD = InterstitialAd(activity)
        interstitialAD?.setListener(this)
        interstitialAD?.loadAd(sdkSupplier!!.adspotId)
    }

    override fun doShowAD() {
        interstitialAdInfo?.showInterstitial(activity)
    }

    override fun getECPM(): Int {
        return -1
    }

    /**
     * The SDK's own error code and message are forwarded unchanged to handleFailed.
     */
    override fun onAdFailed(tianmuError: TianmuError) {
        WJLog.high("$TAG onError ${tianmuError.code}${tianmuError.error}")
        handleFailed(tianmuError.code, tianmuError.error)
    }

    /**
     * A playback error after a successful load goes straight to the setting as error "9904" with
     * this supplier, and does not pass through handleFailed. Any exception thrown while reporting
     * it is printed and dropped.
     */
    override fun onVideoError(interstitialAdInfo: InterstitialAdInfo) {
        WJLog.e("$TAG onVideoPlayError")
        try {
            setting?.run {
                setting?.adapterDidFailed(
                    AdError.parseErr(
                        "9904",
                        "onVideoPlayError"
                    ), sdkSupplier
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onVideoPause(interstitialAdInfo: InterstitialAdInfo) {

    }

    override fun onVideoFinish(interstitialAdInfo: InterstitialAdInfo) {
        WJLog.high("$TAG onVideoFinish")
    }

    override fun onVideoStart(interstitialAdInfo: InterstitialAdInfo) {
        WJLog.high("$TAG onVideoStart")
    }

    override fun onAdClick(interstitialAdInfo: InterstitialAdInfo) {
        WJLog.high("$TAG onAdClick")
        handleClick()
    }

    override fun onAdClose(interstitialAdInfo: InterstitialAdInfo) {
        WJLog.high("$TAG onAdClose")
        // Closing is passed to the setting's adapterClose hook together with this supplier.
        setting?.adapterClose(sdkSupplier)
    }

    override fun onAdExpose(interstitialAdInfo: InterstitialAdInfo) {
        WJLog.high("$TAG onAdExpose")
        handleExposure()
    }

    override fun onAdReceive(interstitialAdInfo: InterstitialAdInfo) {
        WJLog.high("${TAG}onAdReceive")
        try {
            // The info is stored first. If handleSucceed throws, the load is reported as failed
            // with code "9902" and an empty message.
            this.interstitialAdInfo = interstitialAdInfo
            handleSucceed()
        } catch (e: Throwable) {
            e.printStackTrace()
            handleFailed("9902", "")
        }
    }

    override fun biddingSuccess(price: Long, secondPrice: Long) {

    }

    override fun biddingFailed(sdkTag: String, price: Int, reason: Int, adnId: String) {

    }
}
