/*
 * Loads one Tianmu native express ad sized to the screen width and shows its view through the
 * shared adapter's addADView. doLoadAD requests the ad, and onAdReceive keeps the first entry of
 * the returned list and reports success. doShowAD then adds that entry's view and calls render;
 * render errors come back through onRenderFailed. The click, expose and render-failure callbacks
 * record the SDK's view with setNEView before reporting. Close and render failure remove the view
 * that was added.
 */
package com.wj.mobads.manager.plat.tianmu

import android.app.Activity
import com.tianmu.ad.NativeExpressAd
import com.tianmu.ad.bean.NativeExpressAdInfo
import com.tianmu.ad.entity.TianmuAdSize
import com.tianmu.ad.error.TianmuError
import com.tianmu.ad.listener.NativeExpressAdListener
import com.wj.mobads.manager.center.nati.NativeExpressSetting
import com.wj.mobads.manager.custom.NativeExpressCustomAdapter
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.utils.WJLog
import java.lang.ref.SoftReference

class TmNativeExpressAdapter(reference: SoftReference<Activity?>?, setting: NativeExpressSetting?) :
    NativeExpressCustomAdapter(reference, setting), NativeExpressAdListener {
    /**
     * SDK loader created in doLoadAD; doDestroy releases it and sets it to null.
     */
    private var nativeExpressAd: NativeExpressAd? = null
    /**
     * The ad chosen in onAdReceive, which doShowAD adds and renders.
     */
    private var nativeExpressAdInfo: NativeExpressAdInfo? = null
    private val setting: NativeExpressSetting? = setting

    override fun doDestroy() {
        if (nativeExpressAd != null) {
            nativeExpressAd?.release()
            nativeExpressAd = null
        }
    }

    override fun doLoadAD() {
        // Without a supplier nothing is requested, so no callback arrives.
        if (sdkSupplier != null) {
            TmUtil.initTm(this)
            // The width is the full display width in pixels, and the height is passed as 0. For
            // example, a screen 1080 pixels wide requests a size of 1080 by 0.
            val expressViewWidth = activity.resources.displayMetrics.widthPixels
            nativeExpressAd = NativeExpressAd(activity, TianmuAdSize(expressViewWidth, 0))
            nativeExpressAd?.setListener(this)
            nativeExpressAd?.loadAd(sdkSupplier!!.adspotId)
        }
    }

    override fun getECPM(): Int {
        return -1
    }

    override fun doShowAD() {
        // If no ad was received, nothing is added. Otherwise the view is attached first and render
        // is called afterwards.
        nativeExpressAdInfo?.let {
            addADView(it.nativeExpressAdView)
            it.render()
        }
    }

    override fun onAdFailed(tianmuError: TianmuError) {
        WJLog.high(TAG + "onAdFailed")
        handleFailed(tianmuError.code, tianmuError.error)
    }

    override fun onAdReceive(list: List<NativeExpressAdInfo>) {
        try {
            WJLog.high(TAG + "onAdReceive")

            // Only the first ad in the list is used and any further entries are ignored. An empty
            // list fails with "9901" and "ads empty".
            if (list.isNotEmpty()) {
                nativeExpressAdInfo = list[0]
                // The list can hold a null entry, and that case is reported as "9901" instead of
                // success.
                if (nativeExpressAdInfo == null) {
                    handleFailed("9901", "TmNativeExpressAd is null ")
                    return
                }
                handleSucceed()
            } else {//没有广告填充
                handleFailed("9901", "ads empty")
            }

        } catch (e: Throwable) {
            // Any exception thrown while handling the list is reported as "9902" with an empty
            // message.
            e.printStackTrace()
            handleFailed("9902", "")
        }
    }

    override fun onRenderFailed(nativeExpressAdInfo: NativeExpressAdInfo, tianmuError: TianmuError) {
        WJLog.high(TAG + "onRenderFail")
        // Render failure is reported twice: to the setting's adapterRenderFailed, and then through
        // handleFailed with "9915" and the SDK's message.
        setNEView(nativeExpressAdInfo.nativeExpressAdView)
        setting?.adapterRenderFailed(sdkSupplier)
        handleFailed(AdError.parseErr("9915", tianmuError.error))
        // 当自渲染失败时，必须将此前添加的视图清除
        removeADView()
    }

    override fun onAdClick(nativeExpressAdInfo: NativeExpressAdInfo) {
        WJLog.high(TAG + "onAdClick")
        setNEView(nativeExpressAdInfo.nativeExpressAdView)
        handleClick()
    }

    override fun onAdClose(nativeExpressAdInfo: NativeExpressAdInfo) {
        WJLog.high(TAG + "onAdClose")
        setting?.adapterDidClosed(sdkSupplier)
        // The setting is told about the close before the ad view is removed.
        removeADView()
    }

    override fun onAdExpose(nativeExpressAdInfo: NativeExpressAdInfo) {
        WJLog.high(TAG + "onAdShow")
        setNEView(nativeExpressAdInfo.nativeExpressAdView)
        handleExposure()
    }

    override fun biddingSuccess(price: Long, secondPrice: Long) {

    }

    override fun biddingFailed(sdkTag: String, price: Int, reason: Int, adnId: String) {

    }
}
