/*
 * Wires Umeng analytics into the plugin host. preInit reads the app key and channel from string
 * resources and hands them to UMConfigure. init sets up UCommon, turns off crash capture and lets
 * MobclickAgent collect pages automatically. getDeviceInfo and onEvent are plugin calls that take
 * JSON parameters and answer through PluginHelper.reply.
 */
package com.lt.plugin.uapp;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.IUApp;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginHelper;
import com.ucommon.UCommon;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UApp implements IUApp {
    @Override
    public void preInit(Application application) {
        UMConfigure.preInit(application, application.getString(com.ucommon.R.string.p_u_appkey),
                application.getString(com.ucommon.R.string.p_u_channel));//预初始化 appkey、渠道
    }

    @Override
    public void init(Context app) {
        UCommon.init(app);
        // 关闭自动上报应用内未捕获的Crashes
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public void getDeviceInfo(JSONObject param, ActivityBase act, PluginCallback callback) {
        // The reply map stays empty when act is null. It holds only device_id when reading the MAC
        // throws, since each entry is put right after its own lookup.
        Map<String, String> data = new HashMap<>(2);
        if (act != null) {
            try {
                String deviceId = DeviceConfig.getDeviceIdForGeneral(act);//获取设备id
                data.put("device_id", deviceId);
                String mac = DeviceConfig.getMac(act);//获取mac
                data.put("mac", mac);
            } catch (Exception e) {
                Log.d("YM/友盟", "获取失败");
                e.printStackTrace();
            }
        }
        PluginHelper.reply(data, callback);
    }

    public void onEvent(JSONObject param, ActivityBase act, PluginCallback callback) {
        // optString yields "" for a missing key, so a missing name and an empty name both get the
        // code 1 error reply.
        String name = param.optString("name");
        if (TextUtils.isEmpty(name)) {
            PluginHelper.reply(1, "缺少 name 参数", callback);
            return;
        }
        JSONObject jsonObject = param.optJSONObject("data");
        if (jsonObject != null && jsonObject.length() != 0) {
            Map<String, String> data = new HashMap<>(jsonObject.length());
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Non-string values are turned into their text form, so {"count":3} is sent as
                // "count" -> "3".
                String value = jsonObject.optString(key, "");
                data.put(key, value);
            }
            MobclickAgent.onEvent(act, name, data);
        } else {
            MobclickAgent.onEvent(act, name);
        }
        // An empty string is the success reply for a logged event.
        PluginHelper.reply("", callback);
    }
}
