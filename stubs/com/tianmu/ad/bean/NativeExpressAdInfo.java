/* Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): a native express ad; render() fails unless its view was put in a parent. */
package com.tianmu.ad.bean;

import android.content.Context;
import android.view.View;

import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.NativeExpressAdListener;

public class NativeExpressAdInfo extends AdInfo {
    public NativeExpressAdInfo(Context context, String slotId, NativeExpressAdListener listener) {
        super(context, slotId, listener, false);
    }

    public View getNativeExpressAdView() {
        return view;
    }

    public void render() {
        if (view.getParent() == null) {
            ((NativeExpressAdListener) listener).onRenderFailed(this, new TianmuError(TianmuError.RENDER, "ad view not in a container"));
        } else {
            listener.onAdExpose(this);
        }
    }
}
