/*
 * Pairs a banner ad object with the supplier it loaded from; supplier stays null until it is set.
 */
package com.wj.mobads.water

import com.wj.mobads.manager.center.banner.AdBanner
import com.wj.mobads.manager.model.SdkSupplier

/**
 * 阶梯中的一个广告：广告对象与它返回的渠道信息
 */
class BannerAdWatter(val adBanner: AdBanner) {
    var supplier: SdkSupplier? = null
}
