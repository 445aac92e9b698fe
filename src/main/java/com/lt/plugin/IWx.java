/*
 * Plugin contract for Wx login and sharing. Login and every share method report back through a
 * callback taking an Integer and a String. Each share method takes one typed message kind (text,
 * image, web page, music or video) plus a Context. getAppId and isWxInstalled answer
 * synchronously, without a callback.
 */
package com.lt.plugin;

import android.content.Context;

import com.lt.plugin.wx.WxImageMessage;
import com.lt.plugin.wx.WxMusicMessage;
import com.lt.plugin.wx.WxTextMessage;
import com.lt.plugin.wx.WxVideoMessage;
import com.lt.plugin.wx.WxWebMessage;

public interface IWx extends PluginBase {
    String getAppId();

    /**
     * 微信登录
     */
    void requestLogin(Context context, BiCallback<Integer, String> callback);


    void shareText(WxTextMessage wxMessage, Context context, BiCallback<Integer, String> callback);

    void shareImage(WxImageMessage wxMessage, Context context, BiCallback<Integer, String> callback);

    void shareWebPage(WxWebMessage wxMessage, Context context, BiCallback<Integer, String> callback);

    void shareMusic(WxMusicMessage wxMessage, Context context, BiCallback<Integer, String> callback);

    void shareVideo(WxVideoMessage wxMessage, Context context, BiCallback<Integer, String> callback);

    boolean isWxInstalled(Context context);
}
