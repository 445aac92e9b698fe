/*
 * Fetches the device OAID through MdidSdkHelper and keeps it in a static cache, answering each
 * caller at most once. The first call starts the SDK. The result comes from its listener, or as an
 * empty string when the SDK reports a failure code or nothing has arrived after the delay.
 */
package com.lt.plugins.comm_sdk.oaidsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.lt.plugin.ResultCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class OAID {
    private static String oaid = null;

    /**
     * 获取设备OAID，结果通过回调返回，已获取过则直接返回缓存值
     */
    public static synchronized void requestOaid(final Context context, final ResultCallback<String> callback) {
        if (oaid != null) {
            if (callback != null) {
                callback.onResult(oaid);
            }
            return;
        }
        final AtomicBoolean answered = new AtomicBoolean(false);// 回调只调用一次，迟到的结果只写入缓存
        int initResult = MdidSdkHelper.InitSdk(context.getApplicationContext(), true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                // An unsupported device caches "" rather than null, so later calls answer at once
                // without starting the SDK again.
                oaid = (isSupport && idSupplier != null) ? idSupplier.getOAID() : "";
                if(oaid==null)oaid="";
                if(callback!=null&&answered.compareAndSet(false,true))callback.onResult(oaid);
            }
        });
        // oaid stays null on this path, so the next call starts the SDK again unless the listener
        // has filled it.
        if (initResult > 0 && initResult != MdidSdkHelper.INIT_INFO_RESULT_DELAY) {//返回值大于0且不为1008614时，直接返回空字符串
            if (callback != null && answered.compareAndSet(false, true)) {
                callback.onResult("");
            }
        } else {//否则，等待1.2秒
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (oaid == null) {//如果还是 null，则直接返回空字符串
                        if (callback != null && answered.compareAndSet(false, true)) {
                            callback.onResult("");
                        }
                    }
                }
            }, 1200);
        }
    }
}
