package com.wj.mobads.util

import android.content.Context
import com.wj.mobads.AdSdk

/**
 * SDK 本地存储（appId、uuid）
 */
object SpUtil {
    private const val NAME = "wj_mobads_sp"

    private fun sp() = AdSdk.application.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun getString(key: String): String {
        return sp().getString(key, "") ?: ""
    }

    fun saveString(key: String, value: String) {
        sp().edit().putString(key, value).apply()
    }
}
