/*
 * String storage in one private SharedPreferences file: a missing key reads as an empty string,
 * and apply updates memory at once while writing to disk in the background.
 */
package com.wj.mobads.util

import android.content.Context
import com.wj.mobads.AdSdk

/**
 * SDK 本地存储（appId、uuid）
 */
object SpUtil {
    private const val NAME = "wj_mobads_sp"

    // init 之前（新进程中读取本地保存的appId）使用当前进程的 Application
    private fun sp() = (try { AdSdk.application } catch (e: UninitializedPropertyAccessException) {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
    }).getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun getString(key: String): String {
        return sp().getString(key, "") ?: ""
    }

    fun saveString(key: String, value: String) {
        sp().edit().putString(key, value).apply()
    }
}
