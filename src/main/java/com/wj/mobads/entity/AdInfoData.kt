/*
 * Holds two nullable lists, platform credentials and per-ad settings, both null until assigned.
 */
package com.wj.mobads.entity

data class AdInfoData(
        var platformPDtos: ArrayList<PlatformPDtos>? = null,
        var adsInfoPDtos: ArrayList<AdsInfoPDtos>? = null
)
