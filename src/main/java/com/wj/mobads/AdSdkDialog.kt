/*
 * Loads one interstitial ad for adsId through a waterfall of tiers, picks the best-paying one, and
 * then shows it or holds it for show(). After the config arrives, its tiers are queued in
 * stepList, and each tier's slots load in parallel into adList, with any bidding slots added to
 * every tier. A tier is settled once every slot has reported or its timeout fires. The highest
 * price among successful loads then wins, using the live price when bidding == 2 and the floor
 * price otherwise. If nothing succeeds, the next tier runs, and when no tiers are left the
 * listener gets error 9919.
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
import com.wj.mobads.listener.OnAdSdkDialogListener
import com.wj.mobads.manager.center.inter.AdInterstitial
import com.wj.mobads.manager.center.inter.InterstitialListener
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.model.SdkSupplier
import com.wj.mobads.manager.utils.WJLog
import com.wj.mobads.water.DialogAdWatter

/**
 * Click, close and exposure events from the loaded ads reach onLis only through the winning id
 * stored in currentId.
 */
class AdSdkDialog(activity: Activity, var adsId: String, var onLis: OnAdSdkDialogListener) {

    var activity: Activity = activity
    /**
     * Keyed by each slot's step id and rebuilt for every tier; a null supplier in an entry means
     * that slot has not reported a result yet.
     */
    var adList: HashMap<String, DialogAdWatter> = HashMap()

    var currentAdInterstitial: AdInterstitial? = null
    var currentSupplier: SdkSupplier? = null
    var currentId: String? = null
    var currentStep: java.util.ArrayList<DetailPDto>? = null

    /**
     * Set by the tier timer; once true, load results arriving late from the current tier are
     * ignored.
     */
    var loadTimeOut: Boolean = false
    /**
     * Runs the tier timeout on the main looper; only one timer is kept, because each new tier
     * removes all pending callbacks first.
     */
    private val handler = Handler(Looper.getMainLooper())
    lateinit var adInfoData: AdInfoData
    /**
     * Bidding slots from the config, appended to every tier that gets loaded.
     */
    var biddingList: ArrayList<DetailPDto>? = null

    /**
     * True for load(), which waits for show(); false for loadAndShow(), which shows the winner as
     * soon as it is chosen.
     */
    var isLoadOnly: Boolean = true
    /**
     * Queue of remaining tiers, consumed from the front.
     */
    var stepList: ArrayList<DetailPDtos> = ArrayList()
    init {
        initSdkDialog()
    }

    private fun initSdkDialog(){

    }

    //加载完成判断
    private fun doLoad(){
        // Nothing is chosen until every slot in adList is marked finished, either by its own
        // callback or by the timeout.
        var isLoadAll = true
        for (item in adList.entries) {
            val key = item.key
            val value = item.value
            if (!value.adInterstitial.loadFinish){
                isLoadAll = false
            }
        }
        if (isLoadAll){
            currentAdInterstitial = null // 重新比价：已竞胜的广告展示失败时不再选它
            // Starting at -1 lets a price of 0 still win, and the strict > keeps the first-seen
            // entry on a tie. For example, a bidding slot at price 300 beats a floor slot at
            // priceFloor 250.
            var maxprice:Int = -1
            //广告数据全部加载完成，判断最高的
            for (item in adList.entries) {
                val key = item.key
                val ad = item.value.adInterstitial
                val supplier = item.value.supplier
                // Entries with no supplier timed out without reporting and are not compared.
                if (supplier == null) {} else {
                    if (ad.loadSuccess) {
                        if (supplier.bidding == 2) {//实时竞价
                            WJLog.max("当前价格：" + maxprice + "   实时竞价：" + supplier + "  ")
                            if (supplier.price > maxprice) {
                                maxprice = supplier.price
                                currentAdInterstitial = ad
                                currentId = key
                                currentSupplier = supplier
                            }
                        } else {//底价
                            WJLog.max("当前价格：" + maxprice + "   底价：" + supplier + "  ")
                            if (supplier.priceFloor > maxprice) {
                                maxprice = supplier.priceFloor
                                currentAdInterstitial = ad
                                currentId = key
                                currentSupplier = supplier
                            }
                        }
                    }
                }
            }

            if (currentAdInterstitial != null){

                onLis.onAdSucceed()

                // Sends the ACT_KEY3 action for the winner's media and slot ids.
                AdSdkHttp.httpRequest(AdInitConfig.appId,currentSupplier?.mediaAdId,currentSupplier?.adspotId,ActionKeyEnum.ACT_KEY3.code,"1");

                WJLog.max("竞胜id: " + currentId)
                //执行广告上报,价格上报
                for (item in adList.entries) {
                    val key = item.key
                    val item = item.value
                    val ad = item.adInterstitial
                    val supplier = item.supplier
                    // Only KS or YLH slots that bid in real time get a result notice. The winner
                    // is told its own price, and each loser is told the winner's price as it was
                    // ranked (live price or floor price).
                    if (("KS".equals(supplier?.tag)|| "YLH".equals(supplier?.tag)) && supplier?.bidding == 2){//实时竞价
                        if (TextUtils.equals(currentId,key)) {//竞胜
                            ad.biddingSuccess(supplier.price, 0)
                        } else {//其余
                            ad.biddingFailed(
                                supplier.tag,
                                currentSupplier?.let { it ->if (it.bidding == 2){it.price}else{it.priceFloor}}
                                    ?: -1, 1, currentSupplier?.adspotId
                            )
                        }
                    }
                }

                // Under load() the winner stays in currentAdInterstitial until show() is called.
                if (!isLoadOnly){
                    currentAdInterstitial?.show()
                }
            }else{
                // No slot in this tier succeeded, so the next tier is tried if one remains.
                if (stepList.size > 0){
                    WJLog.max("上一阶梯无广告返回，继续请求下一阶梯")
                    loadCurrentStepAd()
                }else{
                    onLis.onAdFailed(AdError.parseErr("9919"))
                }
            }
        }
    }

    /**
     * Records one slot's outcome under supplier.id and stores the supplier, so the timeout no
     * longer treats the slot as pending, then re-checks whether the tier is complete.
     */
    private fun handleAdFinish(supplier: SdkSupplier, isSucceed: Boolean) {
        WJLog.max("当前加载广告是否成功 " + isSucceed + "  广告信息： " + supplier)
        adList[supplier.id]?.adInterstitial?.loadFinish = true
        adList[supplier.id]?.adInterstitial?.loadSuccess = isSucceed
        adList[supplier.id]?.supplier = supplier
        WJLog.max("广告加载完成，执行广告加载  " + supplier)
        doLoad()
    }

    /**
     * adpid-->广告基础数据
     */
    private fun loadAdInfo(){
        // Resets the previous run's tiers, bidding slots and winner before the config request is
        // made.
        stepList.clear()
        biddingList = null
        currentAdInterstitial = null
        AdSdkHttp.httpAdRequest(AdInitConfig.appId, adsId, object : AdSdkHttp.OnAdHttpListener{
            override fun onFailed(msg: String) {
                onLis.onAdFailed(AdError("9918",msg))
            }

            override fun onSuccess(data: AdInfoData) {
                adInfoData = data
                loadStepAd()

            }
        })
        // Sends the ACT_KEY2 action for adsId as soon as the config request is made, without
        // waiting for its result.
        AdSdkHttp.httpRequest(AdInitConfig.appId,adsId,null,ActionKeyEnum.ACT_KEY2.code,"1");
    }

    /**
     * 当前阶梯广告位
     */
    private fun loadCurrentStepAd() {
        if (stepList.size > 0){
            // The bidding slots are added into the head tier's own list, which is then removed
            // from the queue.
            currentStep = stepList[0].detailPDtos
            if (biddingList != null){
                if ((biddingList?.size?: 0) > 0 ){
                    currentStep?.addAll(biddingList!!)
                }
            }
            val timeOut = stepList[0].timeout
            stepList.removeAt(0)
            loadTimeOut = false
            // Clearing pending callbacks stops an earlier tier's timer from marking slots in this
            // tier.
            handler.removeCallbacksAndMessages(null)
            // With a 3000 ms timeout and two slots of which only one has reported, the silent slot
            // is marked finished, and doLoad then compares only the reported slot.
            handler.postDelayed({
                loadTimeOut = true
                var isRequest = false
                for (item in adList) {
                    val key = item.key
                    if (item.value.supplier == null) {
                        adList[key]?.adInterstitial?.loadFinish = true
                        isRequest = true
                    }
                }
                // If every slot had already reported, doLoad has already run from the last report,
                // so it is not called again.
                if (isRequest) {
                    WJLog.max("广告超时，执行广告加载")
                    doLoad()
                }
            },timeOut)

            if ((currentStep?.size ?: 0) > 0){
                WJLog.max("清除当前阶梯下所有广告")
                // A late result from a previous tier's ad is dropped by the key check in its
                // callback unless its id is also used in this tier.
                adList.clear()
                currentStep?.forEach { step->
                    val ad = AdInterstitial(activity,object :InterstitialListener {
                        // The loop only checks that currentId is a key of adList, not which ad
                        // raised the event.
                        override fun onAdClicked() {
                            loop@ for (item in adList) {
                                val key = item.key
                                val item = item.value
                                if (TextUtils.equals(key, currentId)) {
                                    onLis.onAdClicked()
                                    break@loop
                                }
                            }
                        }

                        override fun onAdClose() {
                            loop@ for (item in adList) {
                                val key = item.key
                                val item = item.value
                                if (TextUtils.equals(key, currentId)) {
                                    onLis.onAdClose()
                                    break@loop
                                }
                            }
                        }

                        override fun onAdExposure() {
                            loop@ for (item in adList) {
                                val key = item.key
                                val item = item.value
                                if (TextUtils.equals(key, currentId)) {
                                    onLis.onAdExposure()
                                    break@loop
                                }
                            }
                        }

                        override fun onAdFailed(e: AdError?, supplier: SdkSupplier) {
                            WJLog.max(e?.msg)
                            // After the timeout, this slot's result no longer changes the tier's
                            // outcome.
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

                    })
                    // The entry is registered before loadOnly(), so a result that arrives
                    // immediately still finds its key.
                    adList[step.id] = DialogAdWatter(ad)
                    WJLog.max("添加广告位 " + step.id)
                    // The request data comes from the config rules for this slot.
                    ad.data = AdInitConfig.getRuleSingleData(adsId, adInfoData, step)
                    ad.loadOnly()
                }
            }else{
                WJLog.max("当前阶梯广告数据为空，继续请求下一阶梯")
                // An empty tier is skipped by recursing into the next one.
                loadCurrentStepAd()
            }
        }else{
            // Reached when the tier queue is empty, so the listener gets error 9919.
            onLis.onAdFailed(AdError.parseErr("9919"))
        }
    }

    /**
     * Only the first group in adsInfoPDtos is used, both for its tiers and for its bidding slots.
     */
    private fun loadStepAd(){
        val adsInfoPDtos= adInfoData.adsInfoPDtos
        if (adsInfoPDtos != null && adsInfoPDtos.size > 0){
            val data= adsInfoPDtos[0]
            if (data.detailPDtos!= null) {
                stepList.addAll(data.detailPDtos!!)
            }
            val bidingAdsDetailGroup = data.bidingAdsDetailGroup
            if (bidingAdsDetailGroup != null && bidingAdsDetailGroup.detailPDtos != null &&
                bidingAdsDetailGroup.detailPDtos!!.size > 0
            ) {
                biddingList = bidingAdsDetailGroup.detailPDtos
            }
            loadCurrentStepAd()
        } else {
            onLis.onAdFailed(AdError.parseErr("9919"))
        }
    }

    /**
     * Loads without showing; call show() after onAdSucceed.
     */
    fun load(){
        isLoadOnly = true
        loadAdInfo()
    }

    fun loadAndShow(){
        isLoadOnly = false
        loadAdInfo()
    }

    /**
     * Does nothing while no winner has been chosen.
     */
    fun show(){
        currentAdInterstitial?.show()
    }
}
