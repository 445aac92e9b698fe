/*
 * Shares one OkHttpClient and one main-thread Handler across the SDK and hands out request
 * builders; RequestCall runs requests on that client and passes every callback through deliver().
 */
package com.jalvario.sdk.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.jalvario.sdk.okhttp.builder.GetBuilder;
import com.jalvario.sdk.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    /**
     * volatile plus the second null check inside the lock make getInstance create exactly one
     * instance even when threads race.
     */
    private static volatile OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /** Runs the callback on the main thread. */
    public void deliver(Runnable runnable) {
        // The runnable is posted, not run inline, even when deliver is called on the main thread.
        mDelivery.post(runnable);
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
