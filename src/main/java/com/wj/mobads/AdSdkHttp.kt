/*
 * Sends this SDK's HTTP traffic. It fetches the ad configuration for an app and ad slot, reports
 * tracking events, and uploads error reports. Each call starts a new thread and POSTs a JSON body
 * through HttpURLConnection with 5-second connect and read timeouts. Only the configuration fetch
 * answers its caller: parseJson turns the reply into AdInfoData and passes it to OnAdHttpListener,
 * while the two reporting calls read and discard any reply and swallow every exception. The uuid
 * is shared state: parseJson stores a server-issued uuId, and getUuid reads it back for userInfo
 * and for reward ids.
 */
package com.wj.mobads

import android.os.Build
import android.text.TextUtils

import com.wj.mobads.entity.ActionKeyEnum
import com.wj.mobads.entity.AdInfoData
import com.wj.mobads.entity.AdInfoResult
import com.wj.mobads.entity.AdsInfoPDtos
import com.wj.mobads.entity.DetailPDto
import com.wj.mobads.entity.DetailPDtos
import com.wj.mobads.entity.PlatformPDtos
import com.wj.mobads.manager.model.SdkSupplier
import com.wj.mobads.manager.utils.ScreenUtil
import com.wj.mobads.manager.utils.WJUtil
import com.wj.mobads.util.AdLog
import com.wj.mobads.util.MD5Util
import com.wj.mobads.util.PhoneUtils
import com.wj.mobads.util.SpUtil

import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

object AdSdkHttp {
    /**
     * Callback for httpAdRequest. onSuccess receives the parsed configuration. onFailed receives a
     * message built from the HTTP status, the server's code and msg, or an exception message.
     */
    interface OnAdHttpListener {
        fun onSuccess(data: AdInfoData)
        fun onFailed(msg:String)
    }

    /**
     * Checks the in-memory AdInitConfig.uuid first, then the SDK_UUID value that parseJson saved
     * through SpUtil. It returns an empty string when neither is set, so callers test with
     * TextUtils.isEmpty rather than for null.
     */
    fun getUuid(): String {
        if (!TextUtils.isEmpty(AdInitConfig.uuid)) {
            return AdInitConfig.uuid!!
        }
        val uuid: String = SpUtil.getString("SDK_UUID")
        return if (!TextUtils.isEmpty(uuid)) {
            uuid
        } else ""
    }

    /**
     * Returns at once and does all network work on a new thread. The listener is never called from
     * this method's own stack, only from blocks handed to WJUtil.switchMainThread.
     */
    fun httpAdRequest(appId: String?, adsId: String, listener: OnAdHttpListener) {
        Thread {
            // Declared outside the try so the finally block can still disconnect when an exception
            // is thrown after the connection was opened.
            var connection: HttpURLConnection? = null
            try {
                val url = URL(AdInitConfig.URL_AD_CONFIG)
                val urlConnection = url.openConnection() as HttpURLConnection
                connection = urlConnection
                urlConnection.requestMethod = "POST"
                urlConnection.connectTimeout = 5000
                urlConnection.readTimeout = 5000
                urlConnection.setRequestProperty("Content-Type", "application/json")
                urlConnection.doOutput = true
                urlConnection.doInput = true
                urlConnection.useCaches = false
                urlConnection.connect()
                val jsonObject = JSONObject()
                jsonObject.put("appId", appId)
                jsonObject.put("adsId", adsId)
                // Adds package name, uuid and device identifiers beside appId and adsId, so the
                // server sees the same identity fields here as in event reports.
                userInfo(jsonObject)
                val jsonStr = jsonObject.toString()
                AdLog.e("http-httpAdRequest",jsonStr)
                val os = urlConnection.outputStream
                os.write(jsonStr.toByteArray())
                os.flush()
                os.close()
                // This call blocks until the server answers or the 5000 ms read timeout expires; a
                // timeout lands in the catch and reaches the listener as onFailed.
                val code = urlConnection.responseCode
                if (code == HttpURLConnection.HTTP_OK) {
                    val inputStream = urlConnection.inputStream
                    val baos = ByteArrayOutputStream()
                    var len: Int
                    val buffer = ByteArray(256)
                    // read returns -1 at end of stream, which ends the loop. Each pass copies only
                    // len bytes, so a last partial chunk, such as 40 of 256, is not padded with
                    // stale buffer bytes.
                    while (inputStream.read(buffer).also { len = it } > 0) {
                        baos.write(buffer, 0, len)
                    }
                    val result = baos.toByteArray()
                    val responseJson = String(result, Charset.forName("UTF-8"))
                    inputStream.close()
                    baos.close()

                    AdLog.e("http-httpAdResponse",responseJson)

                    // JSON parsing and the listener call both run inside the switched block. A
                    // JSONException from a missing required field is turned into onFailed instead
                    // of escaping.
                    WJUtil.switchMainThread {
                        try {
                            parseJson(responseJson, listener)
                        } catch (e: JSONException) {
                            listener.onFailed("异常: "+e.message)
                        }
                    }
                } else {
                    AdLog.e(
                        "http-httpAdRequest",
                        "code= " + code + "   message= " + urlConnection.responseMessage
                    )
                    WJUtil.switchMainThread {
                        listener.onFailed("SDK获取数据失败: code= "+code + "   message= " + urlConnection.responseMessage)
                    }
                }
                // The finally block disconnects again, so a connection left open by an exception
                // is also released; an extra disconnect on a closed connection does no harm.
                urlConnection.disconnect()
            } catch (e: Exception) {
                AdLog.e("http-httpAdRequest", "error: " + e.message)
                WJUtil.switchMainThread {
                    listener.onFailed("异常: "+e.message)
                }
            } finally {
                connection?.disconnect()
            }
        }.start()
    }


    /**
     * Reports a tracking event to URL_POINT and returns immediately. Nothing reports back success
     * or failure, and any exception is swallowed.
     */
    fun httpRequest(
        appId: String? = null,
        mediaAdId: String? = null,
        platformAdId: String? = null,
        code: Int? = 0,
        value: String? = null,
        supplier: SdkSupplier? = null,
        customData: String? = "",
    ) {
        Thread {
            try {
                val url = URL(AdInitConfig.URL_POINT)
                val urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.requestMethod = "POST"
                urlConnection.connectTimeout = 5000
                urlConnection.readTimeout = 5000
                urlConnection.setRequestProperty("Content-Type", "application/json")
                urlConnection.doOutput = true
                urlConnection.doInput = true
                urlConnection.useCaches = false
                urlConnection.connect()
                val jsonObject = JSONObject()
                // Sends the literal "appId" when none is given, so the key is always present.
                if (!TextUtils.isEmpty(appId)) {
                    jsonObject.put("appId", appId)
                } else {
                    jsonObject.put("appId", "appId")
                }
                // Device and app details such as versions, root and emulator flags, and screen
                // size are added only for the ACT_KEY1 event code; all other codes send just the
                // event fields and userInfo.
                if (code == ActionKeyEnum.ACT_KEY1.code) {
                    if (!TextUtils.isEmpty("1.2.02")) {
                        jsonObject.put("sdkVersion", "1.2.02")
                    }
                    if (!TextUtils.isEmpty(PhoneUtils.appVersionName)) {
                        jsonObject.put("appVersion", PhoneUtils.appVersionName)
                    }
                    jsonObject.put("isDeviceRooted", PhoneUtils.isDeviceRooted)
                    if (!TextUtils.isEmpty(PhoneUtils.sDKVersionName)) {
                        jsonObject.put("sdkVersionName", PhoneUtils.sDKVersionName)
                    }
                    jsonObject.put("sdkVersionCode", PhoneUtils.sDKVersionCode)
                    if (!TextUtils.isEmpty(PhoneUtils.manufacturer)) {
                        jsonObject.put("manufacturer", PhoneUtils.manufacturer)
                    }
                    if (!TextUtils.isEmpty(PhoneUtils.model)) {
                        jsonObject.put("model", PhoneUtils.model)
                    }
                    //虚拟设备？
                    jsonObject.put("isEmulator", PhoneUtils.isEmulator)
                    jsonObject.put(
                        "isDevelopmentSettingsEnabled",
                        PhoneUtils.isDevelopmentSettingsEnabled
                    )
                    jsonObject.put("screenWidth", ScreenUtil.getScreenWidthC(AdSdk.getApplication()))
                    jsonObject.put(
                        "screenHeight",
                        ScreenUtil.getScreenHeightC(AdSdk.getApplication())
                    )
                }
                // Extra fields are added only when a supplier is passed and its adType is
                // REWARD_VIDEO_AD.
                if (supplier != null) {
                    if (TextUtils.equals("REWARD_VIDEO_AD", supplier.adType)) {
                        // && binds tighter than ||. So media_data is sent for ACT_KEY27 whatever
                        // platformNotify is, and for ACT_KEY28 only when supplier.platformNotify
                        // is 2.
                        if (code == ActionKeyEnum.ACT_KEY27.code || code == ActionKeyEnum.ACT_KEY28.code && supplier.platformNotify == 2) {
                            jsonObject.put("media_data", customData)
                        }
                        // rewardId is MD5Util.md5Decode of the uuid joined to supplier.rewardTime.
                        // For example, uuid "abc" and rewardTime 1700 hash the string "abc1700";
                        // with no uuid stored, only "1700" is hashed.
                        jsonObject.put(
                            "rewardId",
                            MD5Util.md5Decode(getUuid() + supplier.rewardTime)
                        )
                    }
                }
                // mediaAdId, platformAdId and value fall back to empty strings, so these keys are
                // always present in the body even when the caller passes null or "".
                if (!TextUtils.isEmpty(mediaAdId)) {
                    jsonObject.put("mediaAdId", mediaAdId)
                } else {
                    jsonObject.put("mediaAdId", "")
                }
                if (!TextUtils.isEmpty(platformAdId)) {
                    jsonObject.put("platformAdId", platformAdId)
                } else {
                    jsonObject.put("platformAdId", "")
                }

                // A null code is passed to put as null, and JSONObject.put with a null value
                // removes the key, so the body then has no "code".
                if (code != null && code == 0) {
                    jsonObject.put("code", 0)
                } else {
                    jsonObject.put("code", code)
                }

                if (!TextUtils.isEmpty(value)) {
                    jsonObject.put("value", value)
                } else {
                    jsonObject.put("value", "")
                }

                // Identity fields are added last. They are the same ones the configuration request
                // sends.
                userInfo(jsonObject)
                val jsonStr = jsonObject.toString()
                AdLog.e("http-key", jsonStr)
                val os = urlConnection.outputStream
                os.write(jsonStr.toByteArray())
                os.flush()
                os.close()
                // The response body is read to completion but never used; reading it only lets the
                // exchange finish before disconnect.
                val responseCode = urlConnection.responseCode
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val inputStream = urlConnection.inputStream
                    val baos = ByteArrayOutputStream()
                    var len: Int
                    val buffer = ByteArray(256)
                    while (inputStream.read(buffer).also { len = it } > 0) {
                        baos.write(buffer, 0, len)
                    }
                    val result = baos.toByteArray()
                    val responseJson = String(result, Charset.forName("UTF-8"))
                    inputStream.close()
                    baos.close()
                }
                urlConnection.disconnect()
            } catch (e: Exception) {
            }
        }.start()
    }

    /**
     * Uploads a caller-built JSON string to URL_ERROR unchanged. No userInfo fields are added, and
     * the call is fire-and-forget like the event overload.
     */
    fun httpRequest(
        errorJson: String,
    ) {
        Thread {
            try {
                val url = URL(AdInitConfig.URL_ERROR)
                val urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.requestMethod = "POST"
                urlConnection.connectTimeout = 5000
                urlConnection.readTimeout = 5000
                urlConnection.setRequestProperty("Content-Type", "application/json")
                urlConnection.doOutput = true
                urlConnection.doInput = true
                urlConnection.useCaches = false
                urlConnection.connect()
                val os = urlConnection.outputStream
                os.write(errorJson.toByteArray())
                os.flush()
                os.close()
                val responseCode = urlConnection.responseCode
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val inputStream = urlConnection.inputStream
                    val baos = ByteArrayOutputStream()
                    var len: Int
                    val buffer = ByteArray(256)
                    while (inputStream.read(buffer).also { len = it } > 0) {
                        baos.write(buffer, 0, len)
                    }
                    val result = baos.toByteArray()
                    val responseJson = String(result, Charset.forName("UTF-8"))
                    inputStream.close()
                    baos.close()
                }
                urlConnection.disconnect()
            } catch (e: Exception) {
            }
        }.start()
    }

    /**
     * Mutates the given object in place. packageName is always added; uuid and each device
     * identifier are added only when non-empty.
     */
    fun userInfo(jsonObject: JSONObject) {
        jsonObject.put("packageName", AdSdk.getApplication().packageName)
        val uuid = getUuid()
        if (!TextUtils.isEmpty(uuid)) {
            jsonObject.put("uuId", uuid)
        }
        // Any Throwable from identifier lookup is swallowed, so the request still goes out. Fields
        // added before the failure stay in the object.
        try {
            // Exactly one of imei or oaid is attempted: imei on API level 28 (P) and below, oaid
            // above it.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                val imei = PhoneUtils.IMEI
                if (!TextUtils.isEmpty(imei)) {
                    jsonObject.put("imei", imei)
                }
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                val oaid = PhoneUtils.getOaid(AdSdk.getApplication())
                if (!TextUtils.isEmpty(oaid)) {
                    jsonObject.put("oaid", oaid)
                }
            }
            if (!TextUtils.isEmpty(PhoneUtils.androidID)) {
                jsonObject.put("androidId", PhoneUtils.androidID)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Runs synchronously and calls the listener itself. get* lookups throw JSONException when a
     * required key is missing or of the wrong type, which aborts the whole parse, while opt*
     * lookups fall back to defaults.
     */
    private fun parseJson(responseJson: String, listener: OnAdHttpListener) {
        val result = AdInfoResult<AdInfoData>()
        var data = AdInfoData()
        var platformPDtos = ArrayList<PlatformPDtos>()
        var adsInfoPDtos = ArrayList<AdsInfoPDtos>()
        val jsonObject = JSONObject(responseJson)
        result.code = jsonObject.getInt("code")
        result.msg = jsonObject.getString("msg")

        // A server code of 1 means success. Any other code is passed to onFailed together with the
        // server's msg, and data is not read.
        if (result.code == 1) {
            val dataJson = jsonObject.getJSONObject("data")
            val platformJsonArray = dataJson.getJSONArray("platformPDtos")
            val adsInfoJsonArray = dataJson.getJSONArray("adsInfoPDtos")


            // A non-empty uuId from the server replaces the current one in memory and in storage.
            // This happens before the arrays are parsed, so it is kept even if a later field
            // fails.
            val uuId = dataJson.optString("uuId")
            if (!TextUtils.isEmpty(uuId)){
                AdInitConfig.uuid = uuId
                SpUtil.saveString("SDK_UUID",uuId)
            }

            for (i in 0 until platformJsonArray.length()) {
                val platformObj = platformJsonArray.getJSONObject(i)
                val platform = PlatformPDtos()
                platform.platformId = platformObj.getString("platformId")
                platform.appKey = platformObj.getString("appKey")
                // appSecret is optional and becomes an empty string when missing; platformId and
                // appKey are required.
                platform.appSecret = platformObj.optString("appSecret")
                platformPDtos.add(platform)
            }
            for (i in 0 until adsInfoJsonArray.length()) {
                val adsInfoObj = adsInfoJsonArray.getJSONObject(i)
                val adsInfo = AdsInfoPDtos()
                adsInfo.adsId = adsInfoObj.getString("adsId")
                adsInfo.adType = adsInfoObj.getString("adType")

                // countPoint, loadType and loadTypeId are read only for reward video slots. They
                // default to 0, "" and "" when missing.
                if (TextUtils.equals(adsInfo.adType, "REWARD_VIDEO_AD")) {
                    adsInfo.countPoint = adsInfoObj.optInt("countPoint",0)
                    adsInfo.loadType = adsInfoObj.optString("loadType")
                    adsInfo.loadTypeId = adsInfoObj.optString("loadTypeId","")
                }

                // Two levels of nesting: each slot holds groups that carry their own timeout, and
                // each group holds a list of per-platform details, all of whose fields are
                // required.
                val detailGroupArr = adsInfoObj.getJSONArray("detailPDtos")
                val detailGroupList = ArrayList<DetailPDtos>()
                for (j in 0 until detailGroupArr.length()) {
                    val detailGroupObj = detailGroupArr.getJSONObject(j)
                    val detailGroup = DetailPDtos()
                    detailGroup.timeout = detailGroupObj.getLong("timeout")
                    val detailArr = detailGroupObj.getJSONArray("detailPDtos")
                    val detailList = ArrayList<DetailPDto>()
                    for (k in 0 until detailArr.length()) {
                        val detailObj = detailArr.getJSONObject(k)
                        val detail = DetailPDto()
                        detail.bidding = detailObj.getInt("bidding")
                        detail.priceFloor = detailObj.getInt("priceFloor")
                        detail.platformId =
                            detailObj.getString("platformId")
                        detail.platAdsId = detailObj.getString("platAdsId")
                        detail.id = detailObj.getString("id")
                        detail.timeout = detailObj.getInt("timeout")
                        detail.platformNotify = detailObj.getInt("platformNotify")
                        detail.level = detailObj.getInt("level")
                        detailList.add(detail)
                    }
                    detailGroup.detailPDtos = detailList
                    detailGroupList.add(detailGroup)
                }
                adsInfo.detailPDtos = detailGroupList

                // 获取bidingAdsDetailGroup
                adsInfoObj.optJSONObject("bidingAdsDetailGroup")?.let {
                    // The bidding group is optional per slot. When present, its timeout is
                    // required, and its details are parsed the same way as the regular groups.
                    val bidingObject = DetailPDtos()
                    bidingObject.timeout = it.getLong("timeout")
                    val detailArr = it.optJSONArray("detailPDtos")
                    val detailList = ArrayList<DetailPDto>()
                    for (k in 0 until detailArr!!.length()) {
                        val detailObj = detailArr.getJSONObject(k)
                        val detail = DetailPDto()
                        detail.bidding = detailObj.getInt("bidding")
                        detail.priceFloor = detailObj.getInt("priceFloor")
                        detail.platformId =
                            detailObj.getString("platformId")
                        detail.platAdsId = detailObj.getString("platAdsId")
                        detail.id = detailObj.getString("id")
                        detail.timeout = detailObj.getInt("timeout")
                        detail.platformNotify = detailObj.getInt("platformNotify")
                        detail.level = detailObj.getInt("level")
                        detailList.add(detail)
                    }
                    bidingObject.detailPDtos = detailList
                    adsInfo.bidingAdsDetailGroup = bidingObject
                }
                adsInfoPDtos.add(adsInfo)
            }
            data.platformPDtos = platformPDtos
            data.adsInfoPDtos = adsInfoPDtos
            result.data = data
            // Only data goes to the listener; the code and msg stored in result are not passed on.
            listener.onSuccess(data)
        }else{
            listener.onFailed("code= " + result.code +"    message= "+ result.msg)
        }
    }
}
