/* Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): native express loader; answers one ad of the asked width. */
package com.tianmu.ad;

import android.content.Context;

import com.tianmu.ad.bean.NativeExpressAdInfo;
import com.tianmu.ad.entity.TianmuAdSize;
import com.tianmu.ad.listener.NativeExpressAdListener;

import java.util.Collections;

public class NativeExpressAd extends AdLoader<NativeExpressAdListener> {
    private final TianmuAdSize size;

    public NativeExpressAd(Context context, TianmuAdSize size) {
        super(context);
        this.size = size;
    }

    @Override
    void onLoad(String slotId) {
        NativeExpressAdInfo info = new NativeExpressAdInfo(context, slotId, listener);
        info.getNativeExpressAdView().setMinimumWidth(size.getWidth());
        listener.onAdReceive(Collections.singletonList(info));
    }
}
