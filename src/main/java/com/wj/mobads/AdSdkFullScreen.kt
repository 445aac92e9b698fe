/*
 * Loads a full-screen video ad through a tiered waterfall and shows it, either on request or as
 * soon as a winner is chosen. load or loadAndShow fetches ad configuration over HTTP, copies its
 * tiers into stepList and starts the first tier. Each tier builds one AdFullScreenVideo per entry,
 * with the bidding entries appended, and each entry loads without showing. Per-ad callbacks and a
 * per-tier timeout both feed doLoad. Once every entry in the tier has finished, doLoad picks the
 * highest-priced success, reports bidding results and shows it, or moves on to the next tier.
 */
package com.wj.mobads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.wj.mobads.entity.ActionKeyEnum
import com.wj.mobads.entity.AdInfoData
import com.wj.mobads.entity.DetailPDto
import com.wj.mobads.entity.DetailPDtos
import com.wj.mobads.listener.OnAdSdkFullScreenListener
import com.wj.mobads.manager.center.full.AdFullScreenVideo
import com.wj.mobads.manager.center.full.FullScreenVideoListener
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.model.SdkSupplier
import com.wj.mobads.manager.utils.WJLog
import com.wj.mobads.water.FullScreenAdWatter

class AdSdkFullScreen constructor(
    var activity: Activity,
    var adsId: String,
    var onLis: OnAdSdkFullScreenListener
) {

    /**
     * Tiers still to try. Each one is removed from the front when it starts, so an empty list
     * means every tier has been tried.
     */
    var stepList = ArrayList<DetailPDtos>()

    /**
     * This is the tier's own list object, not a copy, so the bidding entries appended to it become
     * part of that tier's data.
     */
    var currentStep: ArrayList<DetailPDto>? = null

    /**
     * Bidding entries from the same configuration, appended to every tier that gets loaded.
     */
    var biddingList: ArrayList<DetailPDto>? = null
    var currentSupplier: SdkSupplier? = null
    lateinit var adInfoData: AdInfoData
    var currentAdFullScreenVideo: AdFullScreenVideo? = null
    /**
     * Key in adList of the winning entry. User-facing events are forwarded only while this key is
     * present in adList.
     */
    var currentId: String? = null

    private fun initSdkFullScreen() {
    }

    private fun loadAdInfo() {
        // Resets per-request state so that calling load again starts from the first tier with no
        // stale winner.
        stepList.clear()
        biddingList = null
        currentAdFullScreenVideo = null
        AdSdkHttp.httpAdRequest(
            AdInitConfig.appId,
            adsId,
            object : AdSdkHttp.OnAdHttpListener {
                override fun onSuccess(data: AdInfoData) {
                    adInfoData = data
                    loadStepAd()
                }

                override fun onFailed(msg: String) {
                    onLis.onAdFailed(AdError("9918", msg))
                }

            })

        // Sent right away, without waiting for the outcome of the ad configuration request above.
        AdSdkHttp.httpRequest(AdInitConfig.appId, adsId, null, ActionKeyEnum.ACT_KEY2.code, "1")
    }

    // 阶梯广告列表
    var adList: HashMap<String, FullScreenAdWatter> = HashMap()

    private fun loadStepAd() {
        val adsInfoPDtos = adInfoData.adsInfoPDtos
        if (adsInfoPDtos != null && adsInfoPDtos.isNotEmpty()) {
            // Only the first ad info entry is used; any others are ignored.
            val adsInfoPDto = adsInfoPDtos[0]
            if (adsInfoPDto.detailPDtos != null) {
                stepList.addAll(adsInfoPDto.detailPDtos!!)
            }

            // 处理实时竞价广告列表
            val bidingAdsDetailGroup = adsInfoPDto.bidingAdsDetailGroup
            if (bidingAdsDetailGroup != null && bidingAdsDetailGroup.detailPDtos != null
                && bidingAdsDetailGroup.detailPDtos!!.isNotEmpty()){
                biddingList = bidingAdsDetailGroup.detailPDtos
            }

            loadCurrentStepAd()
        } else {
            onLis.onAdFailed(AdError.parseErr("9919"))
        }

    }

    /**
     * Set when the tier's timer fires. After that, success and failure callbacks return early
     * until the next tier resets the flag.
     */
    var loadTimeOut = false
    private val handler = Handler(Looper.getMainLooper())

    // 加载当前阶梯的广告数据
    private fun loadCurrentStepAd() {
        if (stepList.isNotEmpty()) {
            currentStep = stepList[0].detailPDtos
                // 将实时竞价的广告列表 添加到当前广告列表中，最后一起处理
            if (biddingList != null && biddingList!!.isNotEmpty()){
                currentStep?.addAll(biddingList!!)
            }
            val timeout = stepList[0].timeout
            stepList.removeAt(0)
            loadTimeOut = false

            // Cancels the previous tier's timer so it cannot mark entries of this tier as
            // finished.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                //广告超时 执行广告加载
                loadTimeOut = true
                var isLoadFinish = false
                // Entries that have not reported yet (no supplier) are forced to finished with
                // loadSuccess left as is. For example, with A succeeded and B silent, B is marked
                // finished and doLoad ranks only A.
                for ((key, value) in adList) {
                    if (value.supplier == null) {
                        adList[key]?.adFullScreenVideo?.loadFinish = true
                        isLoadFinish = true
                    }
                }

                // If every entry had already reported, doLoad already ran from the last callback,
                // so it is not run again here.
                if (isLoadFinish) {
                    WJLog.max("广告超时，执行广告加载")
                    doLoad()
                }

            }, timeout)

            // 在加载下一阶梯广告之前，清除当前阶梯下所有广告
            if (currentStep != null && currentStep!!.size>0) {
                WJLog.max("清除当前阶梯下所有广告")
                // Dropping the previous tier's keys makes its late callbacks fail the key check in
                // onAdFailed and onAdSucceed.
                adList.clear()

                // 请求当前阶梯下广告数据
                for (detailPDto in currentStep!!) {
                    val fullScreenVideoListener = object : FullScreenVideoListener {
                        override fun onAdExposure() {
                            // The event is forwarded whenever currentId is a key in adList,
                            // whichever entry raised it, and at most once because keys are unique.
                            for ((key, value) in adList) {
                                if (TextUtils.equals(key, currentId)) {
                                    onLis.onAdExposure()
                                }
                            }
                        }

                        override fun onAdFailed(error: AdError?, supplier: SdkSupplier) {
                            WJLog.max(error?.msg)
                            // 判断请求是否超时
                            if (loadTimeOut) {
                                return
                            }

                            // The reporting supplier's id must match a key created from
                            // detailPDto.id, otherwise the result is ignored.
                            if (adList.keys.contains(supplier.id)) {
                                handleAdFinish(supplier, false)
                            }
                        }

                        override fun onVideoComplete() {
                            for ((key, value) in adList) {
                                if (TextUtils.equals(key, currentId)) {
                                    onLis.onVideoComplete()
                                }
                            }
                        }

                        override fun onVideoSkipped() {
                        }

                        override fun onAdSucceed(supplier: SdkSupplier) {
                            // 判断请求是否超时
                            if (loadTimeOut) {
                                return
                            }

                            if (adList.keys.contains(supplier.id)) {
                                handleAdFinish(supplier, true)
                            }
                        }

                        override fun onVideoCached() {
                        }

                        override fun onAdClicked() {
                            for ((key, value) in adList) {
                                if (TextUtils.equals(key, currentId)) {
                                    onLis.onAdClicked()
                                }
                            }
                        }

                        override fun onAdClose() {
                            for ((key, value) in adList) {
                                if (TextUtils.equals(key, currentId)) {
                                    onLis.onAdClose()
                                }
                            }
                        }

                    }

                    val adFullScreenVideo = AdFullScreenVideo(activity, fullScreenVideoListener)
                    // Entries with the same id overwrite each other, leaving only the last one
                    // tracked.
                    adList[detailPDto.id] = FullScreenAdWatter(adFullScreenVideo)
                    WJLog.max("添加广告位 ${detailPDto.id}")
                    adFullScreenVideo.setData(
                        AdInitConfig.getRuleSingleData(
                            adsId,
                            adInfoData,
                            detailPDto
                        )
                    )
                    // Fetches only; display happens later through show, either from doLoad or from
                    // the public show.
                    adFullScreenVideo.loadOnly()
                }
            } else {
                // An empty tier is skipped by recursing, which consumes the next tier and ends
                // with error 9919 once none remain.
                WJLog.max("当前阶梯广告数据为空，继续请求下一阶梯")
                // 当前阶梯广告数据为空， 继续请求下一阶梯数据
                loadCurrentStepAd()
            }

        } else {
            // 阶梯为空，广告加载失败，返回错误信息
            onLis.onAdFailed(AdError.parseErr("9919"))
        }
    }

    /**
     * Records the outcome and supplier on the matching entry, then lets doLoad decide whether the
     * tier is complete.
     */
    private fun handleAdFinish(supplier: SdkSupplier, isSuccess: Boolean) {
        WJLog.max("当前加载广告是否成功 $isSuccess  广告信息： $supplier")
        adList[supplier.id]?.adFullScreenVideo?.loadFinish = true
        adList[supplier.id]?.adFullScreenVideo?.loadSuccess = isSuccess
        adList[supplier.id]?.supplier = supplier

        WJLog.max("广告加载完成，执行广告加载  $supplier")
        doLoad()
    }

    private fun doLoad() {

        // Nothing is chosen until every entry has finished, whether by its own callback or by the
        // timeout.
        var isLoadFinish = true
        for ((key, value) in adList){
            if (!value.adFullScreenVideo.loadFinish){
                isLoadFinish = false
            }
        }

        if (isLoadFinish){
            currentAdFullScreenVideo = null // 重新比价：已竞胜的广告展示失败时不再选它
            // Starting at -1 lets a successful entry priced 0 still win.
            var price = -1
            for ((key, value) in adList) {
                val adFullScreenVideo = value.adFullScreenVideo
                val supplier = value.supplier

                if (supplier != null){
                    if (adFullScreenVideo.loadSuccess){
                        if (supplier.bidding == 2){
                            WJLog.max("当前价格：$price " + "  实时竞价：$supplier  ")
                            // Bidding entries (bidding == 2) compete on price and others on
                            // priceFloor, with a strict comparison. For example, A bidding at 500
                            // beats B with floor 300, and on a tie the entry iterated first in the
                            // HashMap keeps the win.
                            if (supplier.price > price) {
                                currentAdFullScreenVideo = adFullScreenVideo
                                currentId = key
                                currentSupplier = supplier
                                price = supplier.price
                            }
                        } else {
                            WJLog.max("当前价格：$price " + "  底价：$supplier  ")
                            if (supplier.priceFloor > price) {
                                currentAdFullScreenVideo = adFullScreenVideo
                                currentId = key
                                currentSupplier = supplier
                                price = supplier.priceFloor
                            }
                        }
                    }
                }
            }

            if (currentAdFullScreenVideo != null){
                onLis.onAdSucceed()

                // 上传AppId
                AdSdkHttp.httpRequest(AdInitConfig.appId, currentSupplier?.mediaAdId, currentSupplier?.adspotId, ActionKeyEnum.ACT_KEY3.code, "1")

                WJLog.max("竞胜id: $currentId")

                // 竞价结果告知
                for ((k, v) in adList) {
                    val adFullScreenVideo = v.adFullScreenVideo
                    val adSupplier = v.supplier

                    // 实时竞价广告，上传竞价结果
                    if (TextUtils.equals("KS", adSupplier?.tag) || TextUtils.equals("YLH", adSupplier?.tag)){
                        // Only KS and YLH entries in bidding mode are told the result.
                        if (adSupplier != null && adSupplier.bidding == 2){
                            if (TextUtils.equals(currentId, k)) {
                                adFullScreenVideo.biddingSuccess(adSupplier.price,0)
                            } else {
                                // A losing bidder is told the winner's price, or its priceFloor if
                                // the winner is not bidding. It stays -1 only when there is no
                                // current supplier.
                                var prc = -1
                                if (currentSupplier != null && currentSupplier!!.bidding == 2) {
                                    prc = currentSupplier!!.price
                                } else if (currentSupplier != null) {
                                    prc = currentSupplier!!.priceFloor
                                }

                                adFullScreenVideo.biddingFailed(adSupplier.tag, prc, 1, currentSupplier?.adspotId)
                            }
                        }
                    }
                }

                // In load-only mode the winner is kept in currentAdFullScreenVideo for a later
                // call to show.
                if (!isLoadOnly){
                    currentAdFullScreenVideo?.show()
                }
            } else {
                // 当前阶梯广告加载失败，继续请求下一阶梯
                if (stepList.size > 0){
                    // The timer and the load flag are re-armed by loadCurrentStepAd for the next
                    // tier.
                    WJLog.max("上一阶梯无广告返回，继续请求下一阶梯")
                    loadCurrentStepAd()
                } else {
                    // 阶梯都请求完后，均未返回广告，广告加载失败
                    onLis.onAdFailed(AdError.parseErr("9919"))
                }
            }
        }
    }

    // 仅广告加载
    var isLoadOnly = true

    /**
     * Load-only mode: onAdSucceed fires when a winner is found, and the caller then calls show.
     */
    fun load() {
        isLoadOnly = true
        loadAdInfo()
    }

    // 加载并显示广告
    fun loadAndShow() {
        isLoadOnly = false
        loadAdInfo()
    }

    /**
     * Does nothing until doLoad has picked a winner.
     */
    fun show() {
        currentAdFullScreenVideo?.show()
    }

    init {
        initSdkFullScreen()
    }

}
