/*
 * Holds the SDK settings: an app id passed in through a Builder, a debug flag, endpoint URLs built
 * from a base address that can be changed, device ids, and a helper that wraps one ad placement in
 * JSON. Building an AdInitConfig writes its app id into a shared companion field, so the most
 * recently built config decides the id for every caller. When that field is empty, the companion
 * appId falls back to the value saved under "SDK_APPID".
 */
package com.wj.mobads

import android.text.TextUtils
import com.wj.mobads.entity.AdInfoData
import com.wj.mobads.entity.DetailPDto
import com.wj.mobads.entity.PlatformPDtos
import com.wj.mobads.util.SpUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * sdk初始化配置文件
 */
class AdInitConfig(builder: Builder) {
    private val isDebug = builder.isDebug

    init {
        // Because this is a companion field, it replaces the app id of any config built earlier.
        appIdRaw = builder.appId
    }

    companion object{
        // 服务地址，可改为其它服务（如本机的替身服务）
        @JvmField
        var URL_BASE = "https://ads.example"
        var oaid: String? = ""
        var imei: String? = ""
        var uuid: String? = ""
        /**
         * These getters are rebuilt on every read, so a later change to URL_BASE also changes
         * these endpoints.
         */
        val URL_ERROR get() = URL_BASE + "/sylas/sdk/app/log/add"
        val URL_POINT get() = URL_BASE + "/sylas/sdk/track"
        val URL_AD_CONFIG get() = URL_BASE + "/sylas/sdk/v2/ads/conf"
        private var appIdRaw: String? = null
        // 未设置appId时使用本地保存的appId
        @get:JvmName("appIdOrSaved")
        val appId: String
            get() = if(!TextUtils.isEmpty(appIdRaw)) {
                appIdRaw ?: ""
            } else {
                SpUtil.getString("SDK_APPID")
            }

        fun getAppId(): String = appId

        /**
         * Returns a document with one rule and one supplier: rule "A" with sort [0] and percent
         * 100 selects the supplier at index 0. mediaAdId is recorded before the null check, so a
         * null strategy still updates it and then returns "".
         */
        fun getRuleSingleData(adsId: String, adsStrategyBean: AdInfoData?, singleAd: DetailPDto) : String {
            mediaAdId = adsId
            if(adsStrategyBean == null) return ""
            val wjPlatformArrayList: ArrayList<PlatformPDtos>? = adsStrategyBean.platformPDtos
            val dataJsonObject = JSONObject()
            val rules = JSONArray()
            val ruleObject = JSONObject()
            ruleObject.put("tag", "A")
            val sortArray = JSONArray()
            sortArray.put(0)
            ruleObject.put("sort", sortArray)
            ruleObject.put("percent", 100)
            rules.put(ruleObject)
            val suppliers = JSONArray()
            val supplierObject = JSONObject()
            supplierObject.put("tag", singleAd.platformId)
            supplierObject.put("mediaAdId", adsId)
            supplierObject.put("adspotId",singleAd.platAdsId)
            supplierObject.put("bidding",singleAd.bidding)
            supplierObject.put("priceFloor",singleAd.priceFloor)
            supplierObject.put("timeout",singleAd.timeout)
            supplierObject.put("platformNotify",singleAd.platformNotify)
            supplierObject.put("id",singleAd.id)
            //取第一条数据的adType
            val adsInfoPDtos = adsStrategyBean.adsInfoPDtos
            // Only the first entry gives adType; a null or empty list leaves the key out.
            if (null != adsInfoPDtos && adsInfoPDtos.size > 0) {
                val adsInfoPDto = adsInfoPDtos[0]
                supplierObject.put("adType", adsInfoPDto.adType)
            }
            supplierObject.put("index", 0)
            // Later matches overwrite earlier ones, so the last matching platform supplies appId
            // and appSecret; with no match, both keys are left out.
            for (dtos in wjPlatformArrayList.orEmpty()) {
                if (TextUtils.equals(singleAd.platformId, dtos.platformId)) {
                    supplierObject.put("appId", dtos.appKey)
                    supplierObject.put("appSecret", dtos.appSecret)
                }
            }
            suppliers.put(supplierObject)
            dataJsonObject.put("rules", rules)
            dataJsonObject.put("suppliers", suppliers)
            return dataJsonObject.toString()
        }


        /**
         * Written only by getRuleSingleData, so it holds the adsId of its latest call.
         */
        var mediaAdId: String? = null
            private set
    }

    /**
     * Returns the shared raw value, which can be null here, unlike the companion getAppId, which
     * falls back.
     */
    fun getAppId(): String? {
        return appIdRaw
    }

    fun isDebug(): Boolean {
        return isDebug
    }

    class Builder {
        @get:JvmName("getDebug")
        var isDebug = false
            private set
        var appId: String? = null
            get() = if (!TextUtils.isEmpty(field)) field else SpUtil.getString("SDK_APPID")
            private set

        fun appId(appId: String): Builder {
            this.appId = appId
            return this
        }

        fun build(): AdInitConfig {
            return AdInitConfig(this)
        }
    }

}
