package com.wj.mobads.entity

/**
 * Every field is nullable; strings default to empty and countPoint to -1, so check for both.
 */
data class AdsInfoPDtos(
        //广告id
        var adsId: String? = "",
        //广告类型 1、右滑2、左滑3、开屏4、插屏5、icon6、banner
        var adType: String? = "",
        //轮次请求平台次数
        var countPoint: Int? = -1,
        //请求类型 1、瀑布流 2、竞价
        var loadType: String? = "",
        //瀑布流 无 竞价 id为竞价组
        var loadTypeId: String? = "",
        //瀑布流 平台信息组
        var detailPDtos: ArrayList<DetailPDtos>? = null, //瀑布流
        //竞价 广告组
        var bidingAdsDetailGroup: DetailPDtos? = null//竞价
)
