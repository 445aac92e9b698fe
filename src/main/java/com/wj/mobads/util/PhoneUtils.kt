/*
 * Device facts for reporting, read fresh on each access from Build, Settings and the SDK's
 * Application; IMEI and OAID come from AdInitConfig rather than from the device.
 */
package com.wj.mobads.util

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.wj.mobads.AdInitConfig
import com.wj.mobads.AdSdk
import java.io.File

/**
 * 设备信息（上报用）
 */
object PhoneUtils {
    val appVersionName: String?
        get() = try {
            AdSdk.application.packageManager.getPackageInfo(AdSdk.application.packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }

    val isDeviceRooted: Boolean
        get() = arrayOf("/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/xbin/", "/data/local/bin/")
            .any { File(it + "su").exists() }

    val sDKVersionName: String?
        get() = Build.VERSION.RELEASE

    val sDKVersionCode: Int
        get() = Build.VERSION.SDK_INT

    val manufacturer: String?
        get() = Build.MANUFACTURER

    val model: String?
        get() = Build.MODEL

    val isEmulator: Boolean
        get() = Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")

    val isDevelopmentSettingsEnabled: Boolean
        get() = Settings.Global.getInt(AdSdk.application.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0

    /** 由应用设置的 AdInitConfig.imei */
    val IMEI: String?
        get() = AdInitConfig.imei

    /** 由应用设置的 AdInitConfig.oaid */
    fun getOaid(context: Context): String? {
        return AdInitConfig.oaid
    }

    val androidID: String?
        get() = Settings.Secure.getString(AdSdk.application.contentResolver, Settings.Secure.ANDROID_ID)
}
