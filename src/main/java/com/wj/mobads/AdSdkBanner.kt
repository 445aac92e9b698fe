/*
 * Loads a banner ad for one ad slot by fetching the slot's configuration over HTTP, turning it
 * into an ordered list of steps, and loading every ad in the current step at the same time. An
 * optional bidding group is appended to each step. Each ad's success or failure marks its entry in
 * adList as finished. Once every entry is finished, the loaded ad with the highest price wins,
 * bidding ads are told whether they won or lost, and the caller's listener is notified. If no ad
 * loaded, the next step is tried, and a per-step timer marks ads still pending as finished so the
 * price comparison can run anyway.
 */
package com.wj.mobads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup

import com.wj.mobads.entity.ActionKeyEnum
import com.wj.mobads.entity.AdInfoData
import com.wj.mobads.entity.AdsInfoPDtos
import com.wj.mobads.entity.DetailPDto
import com.wj.mobads.entity.DetailPDtos
import com.wj.mobads.listener.OnAdSdkBannerListener
import com.wj.mobads.manager.center.banner.AdBanner
import com.wj.mobads.manager.center.banner.BannerListener
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.model.SdkSupplier
import com.wj.mobads.manager.utils.WJLog
import com.wj.mobads.water.BannerAdWatter

class AdSdkBanner(var activity: Activity, var adsId: String, var adContainer: ViewGroup?, var onLis: OnAdSdkBannerListener) {
    /**
     * Keyed by supplier id for the ads of the current step only. It is cleared whenever a new step
     * starts.
     */
    var adList: HashMap<String, BannerAdWatter> = HashMap()
    lateinit var adInfoData: AdInfoData
    var currentStep: ArrayList<DetailPDto>? = null
    var biddingList: ArrayList<DetailPDto>? = null
    var currentAdBanner: AdBanner? = null
    var currentId: String? = null
    var currentSupplier: SdkSupplier? = null
    /**
     * load() sets this to true and loadAndShow() sets it to false. doLoad reads it after picking a
     * winner to decide whether to show that ad right away.
     */
    var isLoadOnly = true
    /**
     * Set to true by the step timer and reset to false when each step starts. While it is true,
     * the success and failure callbacks for the rest of the step are ignored.
     */
    var loadTimeOut = false
    /**
     * Runs the step timeout on the main thread. removeCallbacksAndMessages(null) cancels the
     * previous step's timer before a new one is posted.
     */
    private val handler = Handler(Looper.getMainLooper())
    private fun initSdkBanner() {

    }
    var stepList : ArrayList<DetailPDtos> = ArrayList()

    private fun doLoad() {
        // Does nothing until every entry has loadFinish set to true, so only the last ad to finish
        // triggers the comparison. all() returns true on an empty map, so an empty adList goes
        // straight to "no winner".
        if (adList.entries.all { it.value.adBanner.loadFinish }) {
            currentAdBanner = null // 重新比价：已竞胜的广告展示失败时不再选它
            // Starting at -1 lets any price of 0 or more win. Because the comparison is a strict
            // greater-than, a tie keeps the earlier entry. For example, a bidding ad priced at 300
            // loses to a floor ad with priceFloor 500.
            var maxPrice = -1
            adList.forEach { (key, v) ->
                val adBanner = v.adBanner
                val supplier = v.supplier
                if (null != supplier && adBanner.loadSuccess) {
                    val price: Int
                    // Ads with bidding 2 compete on price and all other ads compete on priceFloor.
                    // return@forEach skips the floor branch for bidding ads.
                    if (supplier.bidding == 2) { // 是否竞价
                        WJLog.max("当前价格：$maxPrice   实时竞价：$supplier  ")
                        price = supplier.price
                        if (price > maxPrice) {
                            maxPrice = price
                            currentAdBanner = adBanner
                            currentId = key
                            currentSupplier = supplier
                        }
                        return@forEach
                    }
                    WJLog.max("当前价格：$maxPrice   底价：$supplier  ")
                    price = supplier.priceFloor
                    if (price > maxPrice) {
                        maxPrice = price
                        currentAdBanner = adBanner
                        currentId = key
                        currentSupplier = supplier
                    }
                }
            }

            if (null != currentAdBanner) {
                onLis.onAdSucceed()
                AdSdkHttp.httpRequest(AdInitConfig.appId, currentSupplier?.mediaAdId, currentSupplier?.adspotId, ActionKeyEnum.ACT_KEY3.code, "1")
                /** 开始竞价  */
                WJLog.max("竞胜id: $currentId")
                var winPrice: Int? = null
                adList.forEach { (key, v) ->
                    val adBanner = v.adBanner
                    val supplier = v.supplier
                    // Only KS or YLH suppliers with bidding 2 are told the outcome, whether or not
                    // they loaded. The winner receives its own price. Each loser receives the
                    // winner's price, or priceFloor if the winner is not a bidding ad, or -1 if
                    // that value is null.
                    if ((TextUtils.equals("KS", supplier?.tag) || TextUtils.equals("YLH", supplier?.tag)) && supplier?.bidding == 2) {
                        if (TextUtils.equals(currentId, key)) {
                            adBanner.biddingSuccess(
                                supplier.price.toLong(),
                                0L
                            )
                        } else {
                            /**bidding 竞价广告 1、底价 2、实时竞价 */
                            winPrice =
                                if (currentSupplier != null && currentSupplier?.bidding == 2) {
                                    currentSupplier?.price
                                } else {
                                    currentSupplier?.priceFloor
                                }
                            adBanner.biddingFailed(
                                supplier.tag,
                                winPrice ?: -1,
                                1,
                                currentSupplier?.adspotId
                            )
                        }
                    }
                }
                if (!isLoadOnly) {
                    currentAdBanner?.show()
                }
            } else {
              // No ad loaded in this step, so the next step is tried while any remain. Otherwise
              // the caller gets error 9919.
              if (stepList.size>0){
                  WJLog.max("上一阶梯无广告返回，继续请求下一阶梯")
                  loadCurrentStepAd()
              }else{
                  onLis.onAdFailed(AdError.parseErr("9919"))
              }

            }
        }
    }


    /**
     * Stores the outcome and the returned supplier in the entry for supplier.id, then re-runs
     * doLoad so the comparison starts once the last entry finishes.
     */
    private fun handleAdFinish(supplier: SdkSupplier, loadSuccess: Boolean) {
        WJLog.max("当前加载广告是否成功 $loadSuccess  广告信息： $supplier")
        adList[supplier.id]?.adBanner?.loadFinish = true
        adList[supplier.id]?.adBanner?.loadSuccess = loadSuccess
        adList[supplier.id]?.supplier = supplier
        WJLog.max("广告加载完成，执行广告加载  $supplier")
        doLoad()
    }

    private fun loadAdInfo() {
        // Clears the state left by a previous load before the new configuration arrives.
        stepList.clear()
        biddingList = null
        currentAdBanner = null
        AdSdkHttp.httpAdRequest(AdInitConfig.appId,adsId,
            object :AdSdkHttp.OnAdHttpListener{
                override fun onSuccess(data: AdInfoData) {
                    adInfoData =data
                    loadStepAd()
                }

                override fun onFailed(msg: String) {
                    onLis.onAdFailed(AdError("9918",msg))
                }
            }
        )
        // This report is sent immediately and does not wait for the configuration response.
        AdSdkHttp.httpRequest(AdInitConfig.appId, adsId, null, ActionKeyEnum.ACT_KEY2.code, "1")
    }

    private fun loadCurrentStepAd() {
        var timeOut :Long = 0
        if (stepList.size>0){
            // currentStep is the step's own list, so addAll below adds the bidding ads into that
            // step object itself.
            currentStep = stepList[0].detailPDtos
            if (null != biddingList && biddingList?.size!! > 0) {
                currentStep?.addAll(biddingList!!)
            }
            // timeout is passed to postDelayed, so it is in milliseconds.
            timeOut = stepList[0].timeout
            stepList.removeAt(0)
            loadTimeOut = false
            handler.removeCallbacksAndMessages(null)
            // When time runs out, entries that still have no supplier count as finished. doLoad is
            // called only if at least one ad was still pending, and ads that already finished keep
            // their result.
            handler.postDelayed({
                loadTimeOut  = true
                var isLose = false
                adList.keys.forEach {
                    if (adList[it]!!.supplier==null){
                        adList[it]?.adBanner?.loadFinish = true
                        isLose = true
                    }
                }
                if (isLose){
                    WJLog.max("广告超时，执行广告加载")
                    doLoad()
                }
            },timeOut)
            currentStep?.let {
                if (it.size>0){
                    WJLog.max("清除当前阶梯下所有广告")
                    adList.clear()
                    currentStep!!.forEach {
                        val bannerAd = AdBanner(activity,adContainer,object : BannerListener {
                            override fun onAdExposure() {
                                // The event is forwarded once whenever currentId is a key in
                                // adList. Which ad raised the event is not checked.
                                adList.forEach { (key, v) ->
                                    if (TextUtils.equals(key,currentId)){
                                        onLis.onAdExposure()
                                    }
                                }
                            }
                            override fun onAdFailed(e: AdError?,supplier: SdkSupplier) {
                                WJLog.max(e?.msg)
                                if (loadTimeOut){
                                    return
                                }
                                // Drops callbacks from ads that are not part of the current step's
                                // map.
                                if (adList.keys.contains(supplier.id)) {
                                    handleAdFinish(supplier, false)
                                }
                            }

                            override fun onAdSucceed(supplier: SdkSupplier) {
                                if (loadTimeOut){
                                    return
                                }
                                if (adList.keys.contains(supplier.id)) {
                                    handleAdFinish(supplier, true)
                                }
                            }

                            override fun onAdClicked() {
                                adList.forEach { (key, v) ->
                                    if (TextUtils.equals(key,currentId)){
                                        onLis.onAdClicked()
                                    }
                                }
                            }
                            override fun onAdClose() {
                                adList.forEach { (key, v) ->
                                    if (TextUtils.equals(key,currentId)){
                                        onLis.onAdClose()
                                    }
                                }
                            }
                        })
                        adList[it.id] = BannerAdWatter(bannerAd)
                        WJLog.max("添加广告位 ${it.id}")
                        // Builds this ad's settings from the slot rule. loadOnly() fetches the ad
                        // without displaying it, because display happens only after a winner is
                        // chosen.
                        bannerAd.setData(AdInitConfig.getRuleSingleData(adsId,adInfoData,it))
                        bannerAd.loadOnly()
                    }
                    // Returns so that the empty-step fallback below runs only when the step had no
                    // ads.
                    return
                }
            }
            // A step that is null or empty is skipped by moving on to the next step recursively.
            WJLog.max("当前阶梯广告数据为空，继续请求下一阶梯")
            loadCurrentStepAd()
        }else{
            onLis.onAdFailed(AdError.parseErr("9919"))
        }
    }
    /**
     * Uses only the first entry of adsInfoPDtos. Its steps fill stepList, and its bidding ads, if
     * there are any, become biddingList.
     */
    private fun loadStepAd(){
        //只取第一个广告位配置
        val adsInfoPDtos = adInfoData.adsInfoPDtos
        if (null != adsInfoPDtos && adsInfoPDtos.size > 0) {
            val adsInfo: AdsInfoPDtos = adsInfoPDtos[0]
            if (null != adsInfo.detailPDtos) {
                stepList.addAll(adsInfo.detailPDtos!!)
            }
            val bidingAdsDetailGroup = adsInfo.bidingAdsDetailGroup
            if (null != bidingAdsDetailGroup) {
                if (null != bidingAdsDetailGroup.detailPDtos
                    && bidingAdsDetailGroup.detailPDtos!!.size > 0) {
                    biddingList = bidingAdsDetailGroup.detailPDtos
                }
            }
            loadCurrentStepAd()
        } else {
            onLis.onAdFailed(AdError.parseErr("9919"))
        }
    }

    fun load() {
        isLoadOnly = true
        loadAdInfo()
    }

    fun loadAndShow() {
        isLoadOnly = false
        loadAdInfo()
    }

    fun show() {
        // Does nothing if no winner has been chosen yet.
        currentAdBanner?.show()
    }

    init {
        initSdkBanner()
    }
}
