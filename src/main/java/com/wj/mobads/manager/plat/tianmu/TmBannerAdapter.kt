/*
 * Loads a Tianmu banner into the container held by the banner setting and turns the SDK's listener
 * callbacks into the shared adapter's handle* calls. doLoadAD first initializes the SDK through
 * TmUtil, then builds the BannerAd, registers this adapter as its listener and requests the
 * supplier's adspot id. After that the SDK drives the flow through onAdReceive, onAdExpose,
 * onAdClick, onAdClose or onAdFailed. doDestroy releases the ad and clears the field.
 */
package com.wj.mobads.manager.plat.tianmu

import android.app.Activity
import com.tianmu.ad.BannerAd
import com.tianmu.ad.bean.BannerAdInfo
import com.tianmu.ad.error.TianmuError
import com.tianmu.ad.listener.BannerAdListener
import com.wj.mobads.manager.center.banner.BannerSetting
import com.wj.mobads.manager.custom.BannerCustomAdapter
import com.wj.mobads.manager.utils.WJLog
import java.lang.ref.SoftReference

class TmBannerAdapter(reference: SoftReference<Activity?>?, setting: BannerSetting?) :
    BannerCustomAdapter(reference, setting), BannerAdListener {

    /**
     * Created in doLoadAD and released in doDestroy; it stays null when setting or sdkSupplier is
     * null, so every later call on it is skipped.
     */
    private var bannerAd: BannerAd? = null
    private val setting: BannerSetting? = setting

    override fun doDestroy() {
        // Errors from release are caught and printed, so a failing release does not propagate out
        // of doDestroy.
        try {
            if (bannerAd != null) {
                bannerAd?.release()
                bannerAd = null
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun doLoadAD() {
        // Without a supplier there is no adspot id to request, so nothing is created and no
        // callback follows.
        if (sdkSupplier != null) {
            TmUtil.initTm(this)
            // The banner is placed in the setting's container; with a null setting bannerAd stays
            // null and the next two calls do nothing.
            bannerAd = setting?.let { BannerAd(activity, it.container) }
            bannerAd?.setListener(this)
            bannerAd?.loadAd(sdkSupplier!!.adspotId)
        }
    }

    override fun doShowAD() {

    }

    override fun getECPM(): Int {
        return -1
    }

    override fun onAdFailed(e: TianmuError?) {
        WJLog.e("${TAG}onAdFailed ${e?.error}")
        // Failure is reported with the fixed code "9917" and the SDK's message; a null error
        // passes a null message.
        handleFailed("9917",e?.error)
    }

    override fun onAdClick(info: BannerAdInfo?) {
        WJLog.high("${TAG}onAdClick ")
        handleClick()
    }

    override fun onAdClose(info: BannerAdInfo?) {
        WJLog.high("${TAG}onAdClose ")
        // Closing is reported to the setting as a dislike by this supplier, not through a handle*
        // method.
        setting?.adapterDidDislike(sdkSupplier)
    }

    override fun onAdExpose(info: BannerAdInfo?) {
        WJLog.high("${TAG}onAdShow ")
        handleExposure()
    }

    override fun onAdReceive(info: BannerAdInfo?) {
        WJLog.high("${TAG}onAdReady")
        handleSucceed()
    }

    override fun biddingSuccess(price: Long, secondPrice: Long) {

    }

    override fun biddingFailed(sdkTag: String, price: Int, reason: Int, adnId: String) {

    }
}
