/*
 * Wraps a nullable list of DetailPDto entries together with a Long timeout that defaults to zero.
 */
package com.wj.mobads.entity

data class DetailPDtos(
        var detailPDtos: ArrayList<DetailPDto>? = null,
        var timeout: Long = 0L
)
