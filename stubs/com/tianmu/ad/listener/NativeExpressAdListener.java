/* Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): native express ad callbacks. */
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.NativeExpressAdInfo;
import com.tianmu.ad.error.TianmuError;

import java.util.List;

public interface NativeExpressAdListener extends TianmuAdListener<NativeExpressAdInfo> {
    void onAdReceive(List<NativeExpressAdInfo> list);

    void onRenderFailed(NativeExpressAdInfo info, TianmuError error);
}
