/*
 * Loads one feed (native express) ad for a slot. It first fetches the slot's configuration over
 * HTTP, then tries its tiers one at a time. All suppliers in a tier load together, and the
 * highest-priced success is chosen once every supplier has reported or the tier's timer has fired.
 * load() or loadAndShow() runs loadAdInfo, then loadStepAd, then loadCurrentStepAd; each supplier
 * result goes through handleAdFinish into doLoad. doLoad then shows the winner, moves to the next
 * tier, or reports error 9919. adList, currentId, currentAdFeed and loadTimeOut are shared between
 * these steps and the main-looper timer.
 */
package com.wj.mobads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup

import com.wj.mobads.entity.ActionKeyEnum
import com.wj.mobads.entity.AdInfoData
import com.wj.mobads.entity.DetailPDto
import com.wj.mobads.entity.DetailPDtos
import com.wj.mobads.listener.OnAdSdkFeedListener
import com.wj.mobads.manager.center.AdBaseAdspot
import com.wj.mobads.manager.center.nati.AdNativeExpress
import com.wj.mobads.manager.center.nati.NativeExpressListener
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.model.SdkSupplier
import com.wj.mobads.manager.utils.WJLog
import com.wj.mobads.water.FeedAdWatter

class AdSdkFeed() {
    var activity: Activity? = null
    var adsId = ""
    var onLis: OnAdSdkFeedListener? = null

    var isLoadOnly: Boolean = true

    /**
     * Passing the container to the current winner lets a container set after loading still reach
     * it; each new tier's ads also get it when they are created.
     */
    var adContainer: ViewGroup? = null
        set(value) {
            field = value
            this.currentAdFeed?.setAdContainer(value)
        }
    lateinit var adInfoData: AdInfoData
    /**
     * Keyed by the supplier id of the current tier only, because it is cleared whenever a new tier
     * starts loading.
     */
    var adList: HashMap<String, FeedAdWatter> = HashMap()
    var currentAdFeed: AdNativeExpress? = null
    var currentSupplier: SdkSupplier? = null
    var currentId: String? = null
    var stepList: ArrayList<DetailPDtos> = arrayListOf()
    /**
     * Holds the tier's own list, so the bidding suppliers are appended to that list in place and
     * join every tier that is loaded.
     */
    var currentStep: java.util.ArrayList<DetailPDto>? = null
    var biddingList: java.util.ArrayList<DetailPDto>? = null

    /**
     * Set once the tier timer fires; from then on, success or failure callbacks from that tier are
     * ignored.
     */
    var loadTimeOut: Boolean = false
    private val handler = Handler(Looper.getMainLooper())

    constructor(activity: Activity, adsId: String, onLis: OnAdSdkFeedListener) : this() {
        this.activity = activity
        this.adsId = adsId
        this.onLis = onLis
        initAdFeed()
    }

    constructor(activity: Activity, adsId: String, adContainer: ViewGroup?, onLis: OnAdSdkFeedListener) : this() {
        this.activity = activity
        this.adsId = adsId
        this.adContainer = adContainer
        this.onLis = onLis
        initAdFeed()
    }

    private fun initAdFeed() {
    }

    private fun doLoad() {
        // Starting at -1 lets any supplier with a price of 0 or more win. On equal prices the
        // entry met first in HashMap iteration keeps the win.
        var currentPrice = -1
        var loadFinish = true
        for (item in adList) {
            val key = item.key
            val ad = item.value
            // doLoad does nothing until every entry in the tier has finished, so the repeated
            // calls from handleAdFinish only act on the last result.
            if (!ad.adNativeExpress.loadFinish) {
                loadFinish = false
            }
        }

        if (loadFinish) {
            currentAdFeed = null // 重新比价：已竞胜的广告展示失败时不再选它
            for (item in adList) {
                val key = item.key
                val ad = item.value
                val adNativeExpress = ad.adNativeExpress
                val supplier = ad.supplier
                if (supplier != null && adNativeExpress.loadSuccess) {
                    // Bidding suppliers compete with their price and the others with their
                    // priceFloor. For example, a bidder at 300 beats a floor supplier at 200,
                    // because 300 > 200 replaces currentPrice.
                    if (supplier.bidding == 2) {
                        WJLog.max("当前价格：" + currentPrice + "   实时竞价：" + supplier + "  ")
                        if (supplier.price > currentPrice) {
                            currentPrice = supplier.price
                            currentAdFeed = adNativeExpress
                            currentId = key
                            this.currentSupplier = supplier
                        }
                    } else {
                        WJLog.max("当前价格：" + currentPrice + "   底价：" + supplier + "  ")
                        if (supplier.priceFloor > currentPrice) {
                            currentPrice = supplier.priceFloor
                            currentAdFeed = adNativeExpress
                            currentId = key
                            this.currentSupplier = supplier
                        }
                    }
                }
            }

            if (currentAdFeed != null) {
                onLis?.onAdSucceed()

                // Reports the winning supplier's media and adspot ids with ACT_KEY3.
                AdSdkHttp.httpRequest(AdInitConfig.getAppId(), currentSupplier?.mediaAdId, currentSupplier?.adspotId, ActionKeyEnum.ACT_KEY3.code, "1")
                WJLog.max("竞胜id: $currentId")

                //非竞胜方执行竞败
                // step 1 处理实时竞价广告
                for (item in adList) {
                    val key = item.key
                    val ad = item.value
                    val adNativeExpress: AdBaseAdspot = ad.adNativeExpress
                    val supplier = ad.supplier
                    // Only KS and YLH suppliers that bid are told the outcome. The winner gets its
                    // own price, and each loser gets the winning amount: the price if the winner
                    // bids, or its priceFloor otherwise.
                    if ((TextUtils.equals("KS", supplier?.tag) || TextUtils.equals("YLH", supplier?.tag)) && supplier != null && supplier.bidding == 2) {
                        if (TextUtils.equals(currentId, key)) {
                            adNativeExpress.biddingSuccess(supplier.price, 0)
                        } else {
                            val price = if (currentSupplier != null && currentSupplier!!.bidding == 2) {
                                currentSupplier?.price
                            } else {
                                currentSupplier?.priceFloor
                            }
                            adNativeExpress.biddingFailed(supplier.tag, price ?: -1, 1, currentSupplier?.adspotId
                            )
                        }
                    }
                }

                // In loadAndShow mode the winner is shown at once; in load mode the caller must
                // call show().
                if (!isLoadOnly) {
                    currentAdFeed?.show()
                }
            } else {
                // No supplier in this tier succeeded, so the next remaining tier is tried; when
                // none are left, 9919 is reported.
                if (stepList.size > 0) {
                    WJLog.max("上一阶梯无广告返回，继续请求下一阶梯")
                    loadCurrentStepAd()
                } else {
                    onLis?.onAdFailed(AdError.parseErr("9919"))
                }
            }
        }
    }

    /**
     * Stores the outcome and the returned supplier on the matching entry. A non-null supplier is
     * what the timeout later treats as having reported.
     */
    private fun handleAdFinish(supplier: SdkSupplier, success: Boolean) {
        WJLog.max("当前加载广告是否成功 $success  广告信息： $supplier")
        adList[supplier.id]?.adNativeExpress?.loadFinish = true
        adList[supplier.id]?.adNativeExpress?.loadSuccess = success
        adList[supplier.id]?.supplier = supplier

        WJLog.max("广告加载完成，执行广告加载  $supplier")
        doLoad()
    }

    /**
     * Clears the tier list, bidding list and winner so that a repeated load starts from scratch.
     */
    private fun loadAdInfo() {
        stepList.clear()
        biddingList = null
        currentAdFeed = null
        AdSdkHttp.httpAdRequest(
                AdInitConfig.getAppId(),
                adsId,
                object : AdSdkHttp.OnAdHttpListener {
                    override fun onFailed(msg: String) {
                        onLis?.onAdFailed(AdError("9918", msg))
                    }

                    // adInfoData is lateinit, so it must be assigned here before loadStepAd reads
                    // it.
                    override fun onSuccess(data: AdInfoData) {
                        this@AdSdkFeed.adInfoData = data
                        loadStepAd()
                    }
                }
        )
        // Sent as soon as the request starts, without waiting for the configuration response.
        AdSdkHttp.httpRequest(AdInitConfig.getAppId(), adsId, null, ActionKeyEnum.ACT_KEY2.code, "1")
    }

    private fun loadCurrentStepAd() {
        if (stepList.size > 0) {
            // Always takes the first remaining tier and removes it below, so each tier is tried
            // once, in order.
            currentStep = stepList[0]?.detailPDtos

            if (biddingList != null) {
                if (biddingList!!.size > 0) {
                    if (currentStep != null) {
                        currentStep!!.addAll(biddingList!!)
                    }
                }
            }

            val timeout = stepList[0]?.timeout
            stepList.removeAt(0)

            loadTimeOut = false
            // Drops the previous tier's pending timer so that it cannot mark or finish entries of
            // this tier.
            handler.removeCallbacksAndMessages(null)
            // When the timer fires, every entry that has not reported yet is marked finished while
            // its loadSuccess is left as it was. doLoad then compares only the suppliers that
            // succeeded. If every entry had already reported, nothing more happens. The !! on
            // timeout throws if the tier has none.
            handler.postDelayed({
                loadTimeOut = true
                var isLoadFinish = false
                for (item in adList) {
                    val key = item.key
                    val ad = item.value
                    if (ad.supplier == null) {
                        adList[key]?.adNativeExpress?.loadFinish = true
                        isLoadFinish = true
                    }
                }

                if (isLoadFinish) {
                    WJLog.max("广告超时，执行广告加载")
                    doLoad()
                }
            }, timeout!!)

            if (currentStep != null) {
                if (currentStep!!.size > 0) {
                    WJLog.max("清除当前阶梯下所有广告")
                    // Removing the earlier tier's entries also makes their late callbacks fail the
                    // key check below.
                    adList.clear()

                    for (model in currentStep!!) {
                        // One listener is created per supplier. Click and exposure are forwarded
                        // once whenever currentId is among this tier's keys.
                        val adNativeExpress = AdNativeExpress(activity, object : NativeExpressListener {
                            override fun onAdClicked() {
                                for (item in adList) {
                                    val key = item.key
                                    val ad = item.value
                                    if (TextUtils.equals(key, currentId)) {
                                        onLis?.onAdClicked()
                                    }
                                }
                            }

                            override fun onAdClose() {
                                for (item in adList) {
                                    val key = item.key
                                    val ad = item.value
                                    if (TextUtils.equals(key, currentId)) {
                                    }
                                }
                            }

                            override fun onAdExposure() {
                                for (item in adList) {
                                    val key = item.key
                                    val ad = item.value
                                    if (TextUtils.equals(key, currentId)) {
                                        onLis?.onAdExposure()
                                    }
                                }
                            }

                            override fun onAdFailed(e: AdError?, supplier: SdkSupplier) {
                                WJLog.max(e?.msg)
                                // Results that arrive after the timeout, or from a supplier no
                                // longer in adList, do not change the outcome.
                                if (loadTimeOut) {
                                    return
                                }
                                if (adList.keys.contains(supplier.id)) {
                                    handleAdFinish(supplier, false)
                                }
                            }

                            override fun onAdSucceed(supplier: SdkSupplier) {
                                if (loadTimeOut) {
                                    return
                                }
                                if (adList.keys.contains(supplier.id)) {
                                    handleAdFinish(supplier, true)
                                }
                            }

                            // Render results are passed through without checking which supplier
                            // produced them.
                            override fun onAdRenderFailed() {
                                onLis?.onAdRenderFailed()
                            }

                            override fun onAdRenderSuccess() {
                                onLis?.onAdRenderSuccess()
                            }
                        })
                        // The entry is registered before loadOnly starts, so a callback that
                        // arrives during loading already finds its key.
                        adList[model.id] = FeedAdWatter(adNativeExpress)
                        WJLog.max("添加广告位 " + model.id)

                        adNativeExpress.setAdContainer(adContainer)
                        adNativeExpress.setData(AdInitConfig.getRuleSingleData(adsId, adInfoData, model))
                        adNativeExpress.loadOnly()
                    }
                    // A tier that created ads stops here. A null or empty tier falls through and
                    // recurses into the next one.
                    return
                }
            }

            WJLog.max("当前阶梯广告数据为空，继续请求下一阶梯")
            loadCurrentStepAd()
        } else {
            // No tiers remain, so the load fails with 9919.
            onLis?.onAdFailed(AdError.parseErr("9919"))
        }
    }

    private fun loadStepAd() {
        // Only the first element of adsInfoPDtos is used; its detailPDtos become the ordered tier
        // list.
        if (null != adInfoData.adsInfoPDtos && adInfoData.adsInfoPDtos!!.size > 0) {
            val dtos = adInfoData.adsInfoPDtos!![0]

            if (dtos.detailPDtos != null) {
                stepList.addAll(dtos.detailPDtos!!)
            }
            val bidingAdsDetailGroup = dtos.bidingAdsDetailGroup
            if (bidingAdsDetailGroup != null && bidingAdsDetailGroup.detailPDtos != null && bidingAdsDetailGroup.detailPDtos!!.size > 0) {
                // Kept apart from stepList so that it can be appended to each tier as that tier is
                // loaded.
                biddingList = bidingAdsDetailGroup.detailPDtos!!
            }
            loadCurrentStepAd()
        } else {
            onLis?.onAdFailed(AdError.parseErr("9919"))
        }
    }

    /**
     * 加载广告
     */
    fun load() {
        // Loads without showing. The chosen ad stays in currentAdFeed until show() is called.
        isLoadOnly = true
        loadAdInfo()
    }

    /**
     * 加载广告 并且展示
     */
    fun loadAndShow() {
        isLoadOnly = false
        loadAdInfo()
    }

    /**
     * 展示广告
     */
    fun show() {
        // Does nothing until doLoad has picked a winner.
        currentAdFeed?.show()
    }
}
