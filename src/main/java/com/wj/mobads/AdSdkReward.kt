/*
 * Loads a rewarded video ad in tiers taken from a server config, and can show the winner once it
 * is chosen. `load` or `loadAndShow` fetch the config. `loadStepAd` splits the first ad group into
 * `stepList` and `biddingList`. `loadCurrentStepAd` takes the head tier, adds the bidding entries,
 * starts a timeout and loads one `AdRewardVideo` per entry. Each callback goes through
 * `handleAdFinish` to `doLoad`, which acts once every entry in `adList` has finished: it picks the
 * highest price, reports it and notifies the bidding platforms, or else moves on to the next tier.
 * After enough exposures of the winner, a follow-up interstitial or full-screen ad is preloaded
 * and then shown when the reward ad closes.
 */
package com.wj.mobads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.wj.mobads.entity.ActionKeyEnum
import com.wj.mobads.entity.AdInfoData
import com.wj.mobads.entity.AdsInfoPDtos
import com.wj.mobads.entity.DetailPDto
import com.wj.mobads.entity.DetailPDtos
import com.wj.mobads.listener.OnAdSdkDialogListener
import com.wj.mobads.listener.OnAdSdkFullScreenListener
import com.wj.mobads.listener.OnAdSdkRewardListener
import com.wj.mobads.manager.center.reward.AdRewardVideo
import com.wj.mobads.manager.center.reward.RewardServerCallBackInf
import com.wj.mobads.manager.center.reward.RewardVideoListener
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.model.SdkSupplier
import com.wj.mobads.manager.utils.LoadAdUtil
import com.wj.mobads.manager.utils.WJLog
import com.wj.mobads.water.RewardAdWatter

/**
 * The constructor parameters are copied into the same-named lateinit properties in `init`, so
 * those properties are always set once the object exists.
 */
class AdSdkReward(
    activity: Activity,
    adsId: String,
    onLis: OnAdSdkRewardListener
) {
    lateinit var activity: Activity
    lateinit var adsId: String
    lateinit var onLis: OnAdSdkRewardListener
    /**
     * Maps each tier entry's `id` to its wrapper and is rebuilt for every tier. Callbacks look up
     * `supplier.id`, so they only act when that id equals one of these keys.
     */
    lateinit var adList: HashMap<String, RewardAdWatter>

    /**
     * Winner of the last comparison in `doLoad`; its price is also sent to losing bidders.
     */
    var currentSupplier: SdkSupplier? = null
    /**
     * Key of the winning entry; the forwarding callbacks compare against it, so only the winner's
     * events reach `onLis`.
     */
    var currentId: String? = null

    var currentAdRewardVideo: AdRewardVideo? = null

    /**
     * The head tier's own list, with the bidding entries appended to it by `loadCurrentStepAd`.
     */
    var currentStep: ArrayList<DetailPDto>? = null

    lateinit var adInfoData: AdInfoData
    /**
     * When false, `doLoad` shows the winner as soon as it is chosen; when true, the caller must
     * call `show()`.
     */
    var isLoadOnly = false

    //竞价
    var biddingList: ArrayList<DetailPDto>? = null

    //剩余策略
    var stepList = ArrayList<DetailPDtos>()
    /**
     * Set by the tier timer. From then on, late success or failure callbacks of the current tier
     * are ignored.
     */
    var loadTimeOut = false
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Exposure threshold (`countPoint`) that must be reached before a follow-up ad is preloaded
     * and shown.
     */
    private var loadOtherAdNum = 0

    private var loadType: String? = null
    private lateinit var loadTypeId: String
    private var adSdkDialog: AdSdkDialog? = null
    private var adSdkFullScreen: AdSdkFullScreen? = null

    var customInfo: String? = null
    var userId: String? = null

    /**
     * `loadType` starts empty, so `loadOtherAd` and `showOtherAd` match no type until an exposure
     * sets it from the config.
     */
    init {
        this.activity = activity
        this.adsId = adsId
        this.onLis = onLis
        adList = HashMap()
        isLoadOnly = true
        stepList = ArrayList()
        initSdkReward()
        loadType = ""
        loadTypeId = ""
    }

    private fun initSdkReward() {

    }

    /**
     * Fetches and ranks the ads without showing; call `show()` after `onAdSucceed`.
     */
    fun load() {
        isLoadOnly = true
        loadAdInfo()
    }

    /**
     * Same path as `load`, but `doLoad` shows the winner itself.
     */
    fun loadAndShow() {
        isLoadOnly = false
        loadAdInfo()
    }


    /**
     * Resets per-request state; `adList` is only cleared when a tier starts loading. A network
     * failure is reported as code 9918, and the request event below is sent whatever the outcome.
     */
    private fun loadAdInfo() {
        stepList.clear()
        biddingList = null
        currentAdRewardVideo = null
        AdSdkHttp.httpAdRequest(AdInitConfig.getAppId(),
            adsId,
            object : AdSdkHttp.OnAdHttpListener {
                override fun onFailed(msg: String) {
                    onLis.onAdFailed(AdError("9918",msg));
                }

                override fun onSuccess(data: AdInfoData) {
                    adInfoData = data
                    loadStepAd()
                }

            })

        //上报请求事件
        AdSdkHttp.httpRequest(
            AdInitConfig.getAppId(),
            adsId,
            null,
            ActionKeyEnum.ACT_KEY2.code,
            "1"
        )
    }

    /**
     * 加载当前最优策略
     */
    private fun loadStepAd() {
        //步骤 1 获取并解析数据
        val adsInfoPDtos: List<AdsInfoPDtos>? = adInfoData.adsInfoPDtos
        // No ad group in the config fails the request with code 9919.
        if (adsInfoPDtos == null || adsInfoPDtos!!.size <= 0) {
            onLis.onAdFailed(AdError.parseErr("9919"))
            return;
        }
        // Only the first ad group is used; any later groups are ignored.
        val dtos: AdsInfoPDtos = adsInfoPDtos.get(0);
        if (dtos.detailPDtos != null) {
            stepList.addAll(dtos.detailPDtos!!)
        }
        // The bidding group is kept only when it has at least one entry; it is merged into every
        // tier that gets loaded.
        val bidingAdsDetailGroup: DetailPDtos? = dtos.bidingAdsDetailGroup;
        if (bidingAdsDetailGroup != null && bidingAdsDetailGroup.detailPDtos != null) {
            if (bidingAdsDetailGroup.detailPDtos!!.size > 0) {
                biddingList = bidingAdsDetailGroup.detailPDtos
            }
        }

        //加载当前策略
        loadCurrentStepAd()
    }

    //加载当前最优策略
    private fun loadCurrentStepAd() {
        // All tiers used up: the request fails with code 9919.
        if (stepList.size <= 0) {
            //抛出异常
            onLis.onAdFailed(AdError.parseErr("9919"))
            return
        }
        //步骤 1 获取并解析数据
        currentStep = stepList.get(0).detailPDtos
        //步骤 2 对竞价广告进行合并
        if (biddingList != null) {
            // Appending makes the bidding suppliers compete with the fixed-price entries of this
            // tier.
            if (biddingList!!.size > 0) {
                if (currentStep != null) {
                    currentStep?.addAll(biddingList!!)
                }
            }
        }
        // Read before `removeAt(0)`, which drops this tier so the next call takes the following
        // one.
        val timeout = stepList.get(0).timeout

        //步骤 3 先移除已经获取的数据，保证时间加载
        stepList.removeAt(0)

        //步骤 4 设置一个倒计时，到点加载广告
        loadTimeOut = false;
        // Drops the previous tier's pending timer so it cannot fire into this tier.
        mHandler.removeCallbacksAndMessages(null)
        // On timeout, any entry with no supplier yet has not reported, so it is marked finished to
        // let `doLoad` complete. For example, if A succeeded and B stayed silent, B becomes
        // finished without being marked successful, and A can win.
        mHandler.postDelayed({
            loadTimeOut = true
            //超时加载竞价
            var isLoadAd = false
            for ((key, value) in adList) {
                val rewardAdWatter = adList[key]
                val supplier = rewardAdWatter?.supplier
                if (supplier == null) {
                    val adRewardVideo = adList[key]?.adRewardVideo
                    if (adRewardVideo != null) {
                        adRewardVideo.loadFinish = true
                    }
                    isLoadAd = true
                }
            }
            if (isLoadAd) {
                //加载广告
                WJLog.max("广告超时，执行广告加载")
                doLoad()
            }
        }, timeout)

        // An empty tier moves straight to the next one; that call clears the timer just posted.
        if (currentStep == null || currentStep!!.size <= 0) {
            WJLog.max("当前阶梯广告数据为空，继续请求下一阶梯")
            loadCurrentStepAd()
            return
        }
        //步骤 5 清空当前阶梯的广告
        //清空
        WJLog.max("清除当前阶梯下所有广告")
        // Removing the old tier's wrappers makes their late callbacks fail the key check below.
        adList.clear()
        for (dtos in currentStep!!) {

            //广告回调
            val mListener: RewardVideoListener = object : RewardVideoListener {
                // A failure before the timeout counts as a finished load with no success.
                override fun onAdFailed(error: AdError?, supplier: SdkSupplier) {
                    WJLog.max(error?.msg)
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

                // Only the winner's exposure is forwarded. It increments a shared counter, and
                // once the counter reaches `countPoint` the follow-up ad named by `loadType` is
                // preloaded. With `countPoint` 3, the third counted exposure triggers
                // `loadOtherAd`. `countPoint` and `loadTypeId` are asserted non-null.
                override fun onAdExposure() {
                    for ((key, value) in adList) {
                        if (TextUtils.equals(key, currentId)) {
                            onLis.onAdExposure()
                            val adsInfoPDtos: List<AdsInfoPDtos>? = adInfoData.adsInfoPDtos
                            if (adsInfoPDtos != null) {
                                if (adsInfoPDtos.size > 0) {
                                    val dtos: AdsInfoPDtos = adsInfoPDtos.get(0)
                                    loadOtherAdNum = dtos.countPoint!!
                                    if (loadOtherAdNum > 0) {
                                        LoadAdUtil.addRewardNum()
                                        if (LoadAdUtil.getRewardInfo() >= loadOtherAdNum) {
                                            loadType = dtos.loadType
                                            loadTypeId = dtos.loadTypeId!!
                                            loadOtherAd()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // After forwarding the close, `showOtherAd` shows the follow-up ad if one was
                // preloaded.
                override fun onAdClose() {
                    for ((key, value) in adList) {
                        if (TextUtils.equals(key, currentId)) {
                            onLis.onAdClose()
                            showOtherAd()
                        }
                    }
                }

                override fun onAdClicked() {
                    for ((key, value) in adList) {
                        if (TextUtils.equals(key, currentId)) {
                            onLis.onAdClicked()
                        }
                    }
                }


                override fun onVideoComplete() {
                    for ((key, value) in adList) {
                        if (TextUtils.equals(key, currentId)) {
                            onLis.onVideoComplete()
                        }
                    }
                }

                override fun onAdReward() {
                    for ((key, value) in adList) {
                        if (TextUtils.equals(key, currentId)) {
                            onLis.onAdReward()
                        }
                    }
                }

                // Server-side reward callbacks are not forwarded to `onLis`.
                override fun onRewardServerInf(serverCallBack: RewardServerCallBackInf?) {

                }


            }
            val adRewardVideo = AdRewardVideo(activity, mListener)
            // For these entries the custom data and user id go to the platform, so both must be
            // set before loading.
            if (dtos.platformNotify == 2) {
                adRewardVideo.customData = customInfo
                adRewardVideo.userId = userId
            }
            // Stored before loading starts, so a fast callback already finds its key.
            adList[dtos.id] = RewardAdWatter(adRewardVideo)
            WJLog.max("添加广告位 " + dtos.id)

            // Builds this entry's load settings from the ad slot, the config and the entry itself.
            val ruleSingleData = AdInitConfig.getRuleSingleData(adsId, adInfoData, dtos)
            adRewardVideo.setData(ruleSingleData)
            //统一加载广告
            adRewardVideo.loadOnly()
        }
    }

    //广告加载完成
    private fun handleAdFinish(supplier: SdkSupplier, loadSuccess: Boolean) {
        WJLog.max("当前加载广告是否成功 " + loadSuccess + "  广告信息： " + supplier)

        adList[supplier.id]?.adRewardVideo?.loadFinish = true;
        adList[supplier.id]?.adRewardVideo?.loadSuccess = loadSuccess;
        adList[supplier.id]?.supplier = supplier
        WJLog.max("广告加载完成，执行广告加载  " + supplier)
        doLoad()
    }

    /**
     * `loadFinish` is read with `!!` on the wrapper's video for every key, so each wrapper must
     * hold one.
     */
    private fun doLoad() {
        //1.判断是否全部广告加载成功
        var isAllFinish: Boolean = true
        for ((key, value) in adList) {
            if (!adList.get(key)?.adRewardVideo!!.loadFinish) {
                isAllFinish = false
            }
        }

        if (isAllFinish) {
            currentAdRewardVideo = null // 重新比价：已竞胜的广告展示失败时不再选它
            //步骤 1 进行广告对比,底价最高或者能赚钱的
            //当前价格
            var currentPrice = -1
            for ((key, value) in adList) {
                //平台广告名称
                val adRewardVideo: AdRewardVideo? = adList.get(key)?.adRewardVideo;
                //广告信息
                val supplier: SdkSupplier? = adList.get(key)?.supplier
                //判断是否加载广告成功
                if (supplier != null && adRewardVideo != null && adRewardVideo.loadSuccess) {
                    if (supplier.bidding == 2) {
                        //实时竞价
                        WJLog.max("当前价格：" + currentPrice + "   实时竞价：" + supplier + "  ")
                        if (supplier.price > currentPrice) {
                            currentAdRewardVideo = adRewardVideo
                            currentId = key
                            currentSupplier = supplier
                            currentPrice = supplier.price
                        }
                    } else {
                        WJLog.max("当前价格：" + currentPrice + "   底价：" + supplier + "  ")
                        //底价
                        if (supplier.priceFloor > currentPrice) {
                            currentAdRewardVideo = adRewardVideo
                            currentId = key
                            currentSupplier = supplier
                            currentPrice = supplier.priceFloor
                        }
                    }
                }
            }
            // The success event is reported with the winner's media and ad-spot ids.
            if (currentAdRewardVideo != null) {
                onLis.onAdSucceed()
                //步骤 2 上报广告成功
                AdSdkHttp.httpRequest(
                    AdInitConfig.getAppId(),
                    currentSupplier?.mediaAdId,
                    currentSupplier?.adspotId,
                    ActionKeyEnum.ACT_KEY3.code,
                    "1"
                )

                //步骤 3 给竞价平台返回竞价结果
                WJLog.max("竞胜id: " + currentId);
                for ((key, value) in adList) {
                    //平台广告名称
                    val adRewardVideo = adList.get(key)?.adRewardVideo;
                    //广告信息
                    val supplier: SdkSupplier? = adList.get(key)?.supplier
                    // Results go only to KS and YLH entries that bid in real time. The winner gets
                    // its own price; each loser gets the winning price (the winner's price or
                    // floor), the value 1 and the winner's ad-spot id.
                    if (TextUtils.equals("KS", supplier?.tag) || TextUtils.equals("YLH", supplier?.tag)) {
                        //是否实时竞价
                        if (supplier?.bidding == 2) {
                            if (TextUtils.equals(currentId, key)) {
                                adRewardVideo?.biddingSuccess(supplier!!.price, 0)
                            } else {
                                //获取胜利的价格
                                var price: Int
                                if (currentSupplier != null) {
                                    if (currentSupplier?.bidding == 2) {
                                        //是实时竞价
                                        price = currentSupplier?.price!!
                                    } else {
                                        // 底价
                                        price = currentSupplier?.priceFloor!!
                                    }
                                } else {
                                    price = -1;
                                }

                                adRewardVideo?.biddingFailed(
                                    supplier?.tag,
                                    price,
                                    1,
                                    currentSupplier?.adspotId
                                );
                            }
                        }
                    }
                }
                // Only reached after a winner is chosen, so the automatic show happens at most
                // once per comparison.
                if (!isLoadOnly) {
                    currentAdRewardVideo?.show();
                }
            } else {
                // Nothing succeeded in this tier: try the next one, or fail with 9919 when none
                // remain.
                if (stepList.size > 0) {
                    //加载下一阶梯
                    WJLog.max("上一阶梯无广告返回，继续请求下一阶梯")
                    loadCurrentStepAd()
                } else {
                    //抛出异常
                    onLis.onAdFailed(AdError.parseErr("9919"))
                }
            }
        }
    }

    /**
     * Does nothing until `doLoad` has picked a winner.
     */
    fun show() {
        if (currentAdRewardVideo != null) {
            currentAdRewardVideo?.show()
        }
    }

    /**
     * Only applied when a tier's videos are created, so it must be called before `load`.
     */
    fun setCustomData(data: String) {
        customInfo = data
    }

    /**
     * Only the two named types create an ad; any other `loadType` does nothing.
     */
    private fun loadOtherAd() {
        if (TextUtils.equals("INTERSTITIAL_AD", loadType)) {
            adSdkDialog = AdSdkDialog(activity, loadTypeId, loadOtherAdDialogListener())
            adSdkDialog?.load()
        }
        if (TextUtils.equals("FULL_VIDEO_AD", loadType)) {
            //全屏视频
            adSdkFullScreen =
                AdSdkFullScreen(activity, loadTypeId, loadOtherAdFullScreenListener())
            adSdkFullScreen?.load();
        }
    }

    /**
     * Rechecks the counter, shows the preloaded ad and resets the counter. If nothing was
     * preloaded, the counter is kept.
     */
    private fun showOtherAd() {
        if (LoadAdUtil.getRewardInfo() >= loadOtherAdNum) {
            if (TextUtils.equals("INTERSTITIAL_AD", loadType)) {
                if (adSdkDialog != null) {
                    adSdkDialog?.show()
                    LoadAdUtil.clearRewardNum()
                }
            }
            if (TextUtils.equals("FULL_VIDEO_AD", loadType)) {
                //全屏视频
                if (adSdkFullScreen != null) {
                    adSdkFullScreen?.show()
                    LoadAdUtil.clearRewardNum()
                }
            }
        }
    }


    // 激励视频之后展示的插屏广告，事件只记日志
    private fun loadOtherAdDialogListener() = object : OnAdSdkDialogListener {
        override fun onAdSucceed() = WJLog.max("插屏广告加载成功")
        override fun onAdExposure() = WJLog.max("插屏广告曝光")
        override fun onAdFailed(adError: AdError?) = WJLog.max(adError?.msg)
        override fun onAdClicked() = WJLog.max("插屏广告点击")
        override fun onAdClose() = WJLog.max("插屏广告关闭")
    }

    // 激励视频之后展示的全屏视频广告，事件只记日志
    private fun loadOtherAdFullScreenListener() = object : OnAdSdkFullScreenListener {
        override fun onAdSucceed() = WJLog.max("全屏视频广告加载成功")
        override fun onAdExposure() = WJLog.max("全屏视频广告曝光")
        override fun onAdFailed(adError: AdError?) = WJLog.max(adError?.msg)
        override fun onVideoComplete() = WJLog.max("全屏视频播放完成")
        override fun onAdClicked() = WJLog.max("全屏视频广告点击")
        override fun onAdClose() = WJLog.max("全屏视频广告关闭")
    }
}
