/*
 * Requests a reward ad for one slot as soon as it is built and reports the result to an
 * ImageRewardLoadSuccessListener. A usable reply first has its video's size probed to pick an
 * orientation, then the parsed ApiBean goes to onAdLoad. Every failure goes through reflux to
 * requestNext. showAd later hands the stored orientation to onAdShow.
 */
package com.jalvario.sdk.reward;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import com.jalvario.sdk.bean.ApiBean;
import com.jalvario.sdk.bean.RequestBean;
import com.jalvario.sdk.helper.LogTag;
import com.jalvario.sdk.helper.listener.ImageRewardLoadSuccessListener;
import com.jalvario.sdk.okhttp.OkHttpUtils;
import com.jalvario.sdk.okhttp.callback.StringCallback;
import com.jalvario.sdk.util.ARConstant;
import com.jalvario.sdk.util.RequestJson;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.Call;

public class ArRewardViewHelper {
    private String TAG = "ArRewardViewHelper";
    private Context activity;
    private String posId;
    private ImageRewardLoadSuccessListener listener;
    private Gson gson;
    /**
     * Written only by fetchVideoOrientation; if showAd runs before a load succeeds, or the probe
     * fails, onAdShow receives this default.
     */
    private int videoOrientation = ARConstant.VERTICAL;//默认竖版

    public ArRewardViewHelper(Context activity, String posId, ImageRewardLoadSuccessListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        gson = new Gson();
        getRewardData(this.activity, posId);
    }

    /**
     * Reads the width and height metadata of the video at url and sets videoOrientation: wider
     * than tall is horizontal, anything else, a square included, is vertical. For example 1920 by
     * 1080 gives horizontal and 1080 by 1920 vertical. When metadata is missing, parseInt on the
     * null value throws, the catch logs it and the previous orientation stays; an empty url does
     * nothing.
     */
    private void fetchVideoOrientation(String url) {
        if (!TextUtils.isEmpty(url)) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                if (url != null) {
                    HashMap<String, String> headers = new HashMap<>();
                    mmr.setDataSource(url, headers);
                }
                String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (Integer.parseInt(width) > Integer.parseInt(height)) {
                    //横屏
                    videoOrientation = ARConstant.HORIZONTAL;
                }else {
                    //竖屏
                    videoOrientation = ARConstant.VERTICAL;
                }
                Log.d(TAG, "playtime:" + "w=" + width + "h=" + height);
            } catch (Throwable ex) {
                Log.e(TAG, "MediaMetadataRetriever exception " + ex);
            } finally {
                try { mmr.release(); } catch (Exception ignored) { } // release() throws IOException since API 33
            }
        }
    }

    /**
     * Serializes a RequestBean built for this slot, posts it as JSON to ARConstant.urlApi with
     * connect and read timeouts of 450, and handles the reply in the callbacks below.
     */
    private void getRewardData(Context context, String adSlotId) {
        RequestBean request = new RequestJson().getRequestJson(context, adSlotId, 6);
        try {
            String json = gson.toJson(request);
            LogTag.d(TAG, "solidContent1  " + json);
            OkHttpUtils.postString()
                    .addHeader("Content-type", "application/json")
                    .url(ARConstant.urlApi)
                    .content(json)
                    .build()
                    .connTimeOut(450)
                    .readTimeOut(450)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogTag.d(TAG, "v1.api solidContent onError   " + e.toString());
                            reflux("广告请求异常");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                LogTag.d(TAG, "onResponse  " + response + "--" + id);
                                if (!TextUtils.isEmpty(response)) {
                                    ApiBean apiBean = gson.fromJson(response, ApiBean.class);
                                    ApiBean.WxadBean wxad = apiBean.getAd();
                                    int code = apiBean.getCode();
                                    // Only a 200 code with an ad carrying a video counts as
                                    // loaded; the orientation probe finishes before onAdLoad, so
                                    // the listener already sees the final orientation when it
                                    // calls showAd.
                                    if (code == 200 && wxad != null && wxad.getVideo() != null) {
                                        // success
                                        fetchVideoOrientation(wxad.getVideo().getUrl());
                                        if (listener != null)
                                            listener.onAdLoad(apiBean);
                                    } else
                                        reflux("暂无广告数据：" + apiBean.getCode()+",  "+apiBean.getMsg());
                                } else {
                                    reflux("广告请求数据为空");
                                }
                            } catch (Throwable e) {
                                // Any parse failure, and any exception thrown from onAdLoad
                                // itself, is reported as a request error.
                                reflux("广告请求异常");
                            }
                        }
                    });
        } catch (Throwable e) {
        }
    }

    /**
     * Single failure exit: forwards the reason to requestNext, and does nothing without a
     * listener.
     */
    private void reflux(String tip) {
        if (listener != null)
            listener.requestNext(tip);
    }
    //界面显示
    public void showAd(Context context) {
        if (listener != null)
            listener.onAdShow(context, videoOrientation);
    }
}
