/* Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): the callbacks every Tianmu ad listener has. */
package com.tianmu.ad.listener;

import com.tianmu.ad.error.TianmuError;

public interface TianmuAdListener<T> {
    void onAdFailed(TianmuError error);

    void onAdClick(T info);

    void onAdClose(T info);

    void onAdExpose(T info);
}
