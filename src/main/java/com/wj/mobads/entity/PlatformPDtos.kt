/*
 * Holds one platform's id, appKey and appSecret, each nullable and defaulting to an empty string.
 */
package com.wj.mobads.entity

data class PlatformPDtos(
        //平台id
        var platformId: String? = "",
        //平台appKey
        var appKey: String? = "",
        //平台appSecret
        var appSecret: String? = ""
)
