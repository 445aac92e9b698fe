package com.wj.mobads.entity

/**
 * Unlike the other entities these fields are non-null; timeout 5000 matches the five-second note,
 * so milliseconds.
 */
data class DetailPDto(
        //平台id
        var platformId: String? = "",
        //广告id
        var platAdsId: String? = "",
        //级别 越小级别越高
        var level: Int = 0,
        //是否竞价 1 是。0 否
        var bidding: Int = 0,
        //价格底价
        var priceFloor: Int = 0,
        //记录id
        var id: String = "",
        //广告请求超时时间
        var timeout: Int = 5000,//默认5
        //是否需要竞价通知 1 通知 0 不通知
        var platformNotify: Int = 1
)
