/*
 * Loads a splash ad for one ad slot by fetching its configuration, then working through the
 * configured steps one at a time: every entry of the current step, plus any bidding entries, is
 * loaded in parallel through its own AdSplash. Each load callback or the step timeout records a
 * result in adList, and doLoad waits until every entry is finished before picking the
 * highest-priced success. The winner is reported to the listener and the bidding entries are told
 * their result. If there is no winner, the next step is tried. load() or loadAndShow() must run
 * first, and show() is only useful after onAdSucceed.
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
import com.wj.mobads.listener.OnAdSdkSplashListener
import com.wj.mobads.manager.center.splash.AdSplash
import com.wj.mobads.manager.center.splash.SplashListener
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.model.SdkSupplier
import com.wj.mobads.manager.utils.WJLog
import com.wj.mobads.water.SplashAdWatter

/**
 * Every outcome of a load, including config failures and step exhaustion, is delivered through
 * onLis.
 */
class AdSdkSplash(var activity: Activity , var adsId: String, var adContainer: ViewGroup?, var onLis: OnAdSdkSplashListener) {


    /**
     * Keyed by supplier id and rebuilt for each step; an entry's supplier stays null until that ad
     * reports success or failure.
     */
    var adList = hashMapOf<String, SplashAdWatter>()
    /**
     * Holds the same list object as stepList[0].detailPDtos, so adding the bidding entries also
     * extends the step list inside adInfoData.
     */
    var currentStep: ArrayList<DetailPDto>? = null
    var currentAdSplash: AdSplash? = null
    var currentSupplier : SdkSupplier?= null
    var currentId : String?= null
    var stepList = arrayListOf<DetailPDtos>()
    /**
     * Appended to every step, so bidding entries compete in each step that is loaded.
     */
    var biddingList: ArrayList<DetailPDto>? = null

    /**
     * Assigned only in the config success callback, before loadStepAd runs; reading it earlier
     * throws.
     */
    lateinit var adInfoData: AdInfoData
    //只加载不展示，默认只加载
    var isLoadOnly = true
    /**
     * Set once the current step's timer fires; after that, load callbacks for that step are
     * ignored.
     */
    var loadTimeOut = false
    /**
     * Main-looper handler, so the step timeout runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())


    init {
        initSdkSplash()
    }

    private fun initSdkSplash() {

    }

    /**
     * Clears the previous run's steps and winner before requesting config; the ACT_KEY2 report is
     * sent whether or not the config request succeeds.
     */
    private fun loadAdInfo() {
        stepList.clear()
        biddingList = null
        currentAdSplash = null
        AdSdkHttp.httpAdRequest(AdInitConfig.appId, adsId, object : AdSdkHttp.OnAdHttpListener {
            override fun onSuccess(data: AdInfoData) {
                adInfoData = data
                loadStepAd()
            }

            override fun onFailed(msg: String) {
                onLis.onAdFailed(AdError("9918",msg))
            }
        })
        AdSdkHttp.httpRequest(
            AdInitConfig.appId,
            adsId,
            null,
            ActionKeyEnum.ACT_KEY2.code,
            "1"
        )
    }

    /**
     * Consumes the first remaining step. An empty step moves straight on to the next one, and
     * running out of steps reports error 9919.
     */
    private fun loadCurrentStepAd() {
       if(stepList.size>0) {
           currentStep = stepList[0].detailPDtos
           if(biddingList!=null&&biddingList!!.size>0){
               currentStep?.addAll(biddingList!!)
           }
           val timeout = stepList[0].timeout
           stepList.removeAt(0)
           loadTimeOut = false
           // 阶梯超时后，未返回的广告视为加载结束
           handler.removeCallbacksAndMessages(null)
           // When the timer fires, every entry still without a supplier is marked finished. For
           // example, if two of three ads have reported, the silent one is closed and doLoad
           // compares the two. If none was pending, doLoad has already run and nothing happens.
           handler.postDelayed({
               loadTimeOut = true
               var isLoadData = false
               adList.forEach {
                   if(it.value.supplier==null) {
                       adList[it.key]?.adSplash?.loadFinish = true
                       isLoadData = true
                   }
               }
               if(isLoadData) {
                   WJLog.max("广告超时，执行广告加载")
                   doLoad()
               }
           }, timeout
           )
           if(currentStep!=null&&currentStep!!.size>0) {
               WJLog.max("清除当前阶梯下所有广告")
               // Ids from the previous step must not join this step's price comparison.
               adList.clear()
               currentStep!!.forEach {
                   val adSplash = AdSplash(
                       activity,
                       adContainer,
                       object : SplashListener {
                           override fun onAdSucceed(supplier: SdkSupplier) {
                               // Late results after the timeout are dropped. The key check also
                               // filters out callbacks whose id is not in the current step.
                               if(loadTimeOut){
                                   return
                               }
                               if (adList.keys.contains(supplier.id)) {
                                   handleAdFinish(supplier,true)
                               }
                           }

                           override fun onAdFailed(e: AdError?, supplier: SdkSupplier) {
                               WJLog.max(e?.msg)
                               if(loadTimeOut){
                                   return
                               }
                               if (adList.keys.contains(supplier.id)) {
                                   handleAdFinish(supplier,false)
                               }
                           }

                           // Forwards the event when currentId is a key in adList, without
                           // checking which AdSplash raised it. The same applies to clicks and
                           // closes.
                           override fun onAdExposure() {
                               adList.forEach {
                                   it.run {
                                       if (TextUtils.equals(key, currentId)) {
                                           onLis.onAdExposure()
                                       }
                                   }
                               }
                           }

                           override fun onAdClicked() {
                               adList.forEach {
                                   it.run {
                                       if (TextUtils.equals(key, currentId)) {
                                           onLis.onAdClicked()
                                       }
                                   }
                               }
                           }

                           override fun onAdClose() {

                               adList.forEach {
                                   it.run {
                                       if (TextUtils.equals(key, currentId)) {
                                           onLis.onAdClose()
                                       }
                                   }
                               }
                           }
                       }
                   )
                   // A duplicate id within a step replaces the earlier entry; a null entry or id
                   // throws here.
                   adList[it!!.id!!] = SplashAdWatter(adSplash)
                   WJLog.max("添加广告位 ${it!!.id}")
                   adSplash.setData(
                       AdInitConfig.getRuleSingleData(
                           adsId,
                           adInfoData,
                           it
                       )
                   )
                   // Starts loading without displaying; display is decided later in doLoad.
                   adSplash.loadOnly()
               }
           }else
           {
               WJLog.max("当前阶梯广告数据为空，继续请求下一阶梯")
               loadCurrentStepAd()
           }
        }else
       {
           onLis.onAdFailed(AdError.parseErr("9919"))
       }
    }

    /**
     * Stores the result on the entry, then checks whether the whole step is done.
     */
    private fun handleAdFinish(supplier: SdkSupplier,loadSuccess: Boolean) {
        WJLog.max("当前加载广告是否成功 $loadSuccess "+" 广告信息： "+supplier)
        adList[supplier.id]?.run {
            adSplash.loadFinish = true
            adSplash.loadSuccess = loadSuccess
            adList[supplier.id]?.supplier = supplier
        }
        WJLog.max("广告加载完成，执行广告加载  "+supplier)
        doLoad()
    }

    /**
     * Called after every result, but acts only once all entries have loadFinish set.
     */
    private fun doLoad() {
        var isAllLoadFinish = true
        adList.forEach {
            if (adList[it.key]?.adSplash?.loadFinish == false) {
                isAllLoadFinish = false
            }
        }
        if (isAllLoadFinish) {
            currentAdSplash = null // 重新比价：已竞胜的广告展示失败时不再选它
            //当前桶，比较价格逻辑
            var maxPrice = -1
            adList.forEach {
                it.run {
                    val adSplash = adList[key]?.adSplash
                    // Entries closed by the timeout have no supplier and are skipped.
                    val supplier = adList[key]?.supplier ?: return@forEach
                    if(adSplash?.loadSuccess == true) {
                        //Bidding == 2 Net_ECPM竞价 Bidding != 2 底价比较
                        if (supplier.bidding == 2) {
                            WJLog.max("当前价格：$maxPrice   实时竞价：$supplier  ")
                            if (supplier.price > maxPrice) {
                                maxPrice = supplier.price
                                currentAdSplash = adSplash
                                currentId = key
                                currentSupplier = supplier
                            }
                        } else {
                            WJLog.max("当前价格：$maxPrice   底价：$supplier  ")
                            if (supplier.priceFloor > maxPrice) {
                                maxPrice = supplier.priceFloor
                                currentAdSplash = adSplash
                                currentId = key
                                currentSupplier = supplier
                            }
                        }
                    }
                }
            }
            if (currentAdSplash != null) {
                onLis.onAdSucceed()
                // Reports the win with the winner's mediaAdId and adspotId.
                AdSdkHttp.httpRequest(AdInitConfig.appId,currentSupplier?.mediaAdId,currentSupplier?.adspotId,ActionKeyEnum.ACT_KEY3.code,"1")
                WJLog.max("竞胜id: $currentId")
                adList.forEach {
                    val key = it.key
                    val adSplash = it.value.adSplash
                    val supplier = it.value.supplier
                    // Only KS and YLH entries with bidding 2 are told the result. A loser gets the
                    // winner's price (or its floor if the winner is not bidding), and -1 when
                    // there is no winner supplier.
                    if(TextUtils.equals("KS",supplier?.tag)||TextUtils.equals("YLH",supplier?.tag)) {
                        if(supplier!=null&&supplier.bidding == 2) {
                            if(TextUtils.equals(currentId, key)) {
                                adSplash.biddingSuccess(supplier.price,0L)
                            }else {
                                val price = if(currentSupplier!=null&&currentSupplier!!.bidding==2){
                                    currentSupplier?.price
                                }else {
                                    currentSupplier?.priceFloor
                                }
                                adSplash.biddingFailed(supplier.tag,price ?:-1,1,currentSupplier?.adspotId)
                            }
                        }
                    }
                }
                // Only loadAndShow displays immediately; load waits for show().
                if(!isLoadOnly) {
                    currentAdSplash?.show()
                }
            } else {
                // No successful ad in this step, so try the next step or fail with 9919.
                if(stepList.size>0) {
                    WJLog.max("上一阶梯无广告返回，继续请求下一阶梯")
                    loadCurrentStepAd()
                }else {
                    onLis.onAdFailed(AdError.parseErr("9919"))
                }
            }
        }
    }

    private fun loadStepAd() {
        // Only the first adsInfoPDtos entry is used; a null or empty list reports 9919.
        val adsInfoPDtos = adInfoData.adsInfoPDtos
        adsInfoPDtos?.run {
            if (size > 0) {
                adsInfoPDtos[0].run {
                    if (detailPDtos != null) {
                        stepList.addAll(detailPDtos!!)
                    }
                    if (bidingAdsDetailGroup != null && bidingAdsDetailGroup?.detailPDtos!=null&&bidingAdsDetailGroup!!.detailPDtos!!.size>0) {
                        biddingList = bidingAdsDetailGroup?.detailPDtos!!
                    }
                }
                loadCurrentStepAd()
            } else {
                onLis.onAdFailed(AdError.parseErr("9919"))
            }
        } ?: onLis.onAdFailed(AdError.parseErr("9919"))
    }

    /**
     * Loads and keeps the winner for a later show() call.
     */
    fun load() {
        this.isLoadOnly = true
        loadAdInfo()
    }

    fun loadAndShow() {
        this.isLoadOnly = false
        loadAdInfo()
    }

    /**
     * Does nothing until a winner has been chosen.
     */
    fun show() {
        currentAdSplash?.show()
    }

}
