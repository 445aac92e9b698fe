/* Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): the base of the ad loaders; a load answers on the main thread with an ad for the slot, or fails for an empty slot id. */
package com.tianmu.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.TianmuAdListener;

public abstract class AdLoader<L extends TianmuAdListener<?>> {
    final Context context;
    L listener;
    private boolean released;

    AdLoader(Context context) {
        this.context = context;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd(String slotId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (released || listener == null) return;
            if (TextUtils.isEmpty(slotId)) listener.onAdFailed(new TianmuError(TianmuError.NO_AD, "slot id empty"));
            else onLoad(slotId);
        });
    }

    abstract void onLoad(String slotId);

    public void release() {
        released = true;
    }
}
