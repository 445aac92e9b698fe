/*
 * Static helpers through which plugins answer calls and push events to the host. Every reply form
 * ends in sendResult, which marks success exactly when the code is 0; sendEvent wraps plugin,
 * event and data in one JSON object for eventReceiver and does nothing while no receiver is set.
 * getOaidProvider loads an optional provider class by name once and caches the outcome, null
 * included.
 */
package com.lt.plugin;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class PluginHelper {
    /**
     * 宿主接收插件事件 {plugin, event, data}
     */
    public static ResultCallback<JSONObject> eventReceiver;

    static OaidProvider oaidProvider;
    static boolean oaidProviderLoaded = false;

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static void sendResult(int code, String msg, PluginCallback cb) {
        // A null callback drops the result silently; code 0 reports success true, any other code
        // false.
        if (cb != null) cb.onResult(code, msg, code == 0);
    }

    public static void sendJson(JSONObject json, PluginCallback cb) {
        sendResult(0, json == null ? "" : json.toString(), cb);
    }

    public static void sendString(String s, PluginCallback cb) {
        sendResult(0, s, cb);
    }

    public static void reply(int code, String msg, PluginCallback cb) {
        sendResult(code, msg, cb);
    }

    public static void reply(String s, PluginCallback cb) {
        sendString(s, cb);
    }

    public static void reply(Map<String, String> data, PluginCallback cb) {
        sendJson(new JSONObject(data), cb);
    }

    static void sendEvent(String plugin, String event, Object data) {
        if (eventReceiver == null) return;
        try {
            JSONObject json = new JSONObject();
            json.put("plugin", plugin);
            json.put("event", event);
            // JSONObject.NULL keeps the "data" key present, since putting plain null removes the
            // key.
            json.put("data", data == null ? JSONObject.NULL : data);
            eventReceiver.onResult(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * app 带有 imei 插件时返回它，否则 null
     */
    public static synchronized OaidProvider getOaidProvider() {
        if (!oaidProviderLoaded) {
            // The flag is set before the attempt, so a failed lookup is never retried.
            oaidProviderLoaded = true;
            try {
                // Loading by name lets the app build without that plugin; any error, such as the
                // class being absent, leaves null.
                oaidProvider = (OaidProvider) Class.forName("com.lt.plugin.imei.Imei").newInstance();
            } catch (Throwable e) {
                oaidProvider = null;
            }
        }
        return oaidProvider;
    }

    public static boolean canRequestPermission(ActivityBase activity) {
        return activity != null && !activity.isFinishing();
    }
}
