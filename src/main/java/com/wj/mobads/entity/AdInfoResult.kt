/*
 * Generic response wrapper whose code starts at -1 and whose message and payload start as null.
 */
package com.wj.mobads.entity

data class AdInfoResult<T>(
        var code: Int = -1,
        var msg: String? = null,
        var data: T? = null
)
