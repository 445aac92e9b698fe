/*
 * Reads device identifiers and the OAID for plugin calls. The imei call goes through readImei. It
 * asks for phone-state permission, collects distinct non-empty device id and IMEI values from
 * TelephonyManager on Android below Q, falls back to ANDROID_ID when none are found, and returns
 * them comma-joined. An empty string means no permission or nothing readable. The oaid call goes
 * through fetchOaid, which asks the OAID SDK and keeps a non-null answer in a field, so calls made
 * after it arrives reply at once from that cache.
 */
package com.lt.plugin.imei;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.OaidProvider;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginHelper;
import com.lt.plugin.ResultCallback;
import com.lt.plugins.comm_sdk.oaidsdk.OAID;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Imei implements OaidProvider {
    /**
     * Null until a non-null OAID reply arrives; a null reply leaves it null, so the next call
     * requests again.
     */
    private String cachedOaid = null;// 缓存的 oaid

    /**
     * Result code 0 is sent even when the string is empty, so callers can tell failure apart only
     * by the empty value.
     */
    public void imei(JSONObject options, ActivityBase activity, PluginCallback cb) {
        // 读取
        readImei(activity, new ResultCallback<String>() {
            @Override
            public void onResult(String imei) {
                // 直接返回参数
                PluginHelper.sendResult(0, imei, cb);
            }
        });
    }

    public void oaid(JSONObject options, ActivityBase activity, PluginCallback cb) {
        fetchOaid(activity, new ResultCallback<String>() {
            @Override
            public void onResult(String oaid) {
                PluginHelper.sendString(oaid, cb);
            }
        });
    }

    /**
     * Replies with an empty string at once when the helper says permissions can't be requested;
     * otherwise the answer comes later from the permission callback.
     */
    public void readImei(ActivityBase activity, ResultCallback<String> callback) {
        if (!PluginHelper.canRequestPermission(activity)) {
            if (callback != null) callback.onResult("");
            return;
        }
        activity.askPermission(new ActivityBase.PermissionCallback() {
            @Override
            @SuppressLint("HardwareIds")
            public void onPermissionResult(boolean granted) {
                // Stays null when permission is denied, which leads to the empty result below.
                List<String> list = null;
                if (granted) {// 有权限
                    TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                    // Checks the grant again directly, so a granted callback without an actual
                    // READ_PHONE_STATE grant still yields an empty result.
                    if (tm != null && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {// 有权限
                        list = new ArrayList<>(3);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {// Android Q 之后无法获取 IMEI/MEID
                            // Each source is added only if it is non-empty and not already in the
                            // list, so one IMEI reported by several calls appears once; e.g.
                            // getDeviceId() and getImei() both returning X give [X].
                            try {
                                String tmp;
                                tmp = tm.getDeviceId();
                                if (!TextUtils.isEmpty(tmp)) list.add(tmp);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    tmp = tm.getDeviceId(TelephonyManager.PHONE_TYPE_NONE);
                                    if (!TextUtils.isEmpty(tmp) && !list.contains(tmp)) list.add(tmp);
                                    tmp = tm.getDeviceId(TelephonyManager.PHONE_TYPE_GSM);
                                    if (!TextUtils.isEmpty(tmp) && !list.contains(tmp)) list.add(tmp);
                                    tmp = tm.getDeviceId(TelephonyManager.PHONE_TYPE_CDMA);
                                    if (!TextUtils.isEmpty(tmp) && !list.contains(tmp)) list.add(tmp);
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    tmp = tm.getImei();
                                    if (!TextUtils.isEmpty(tmp) && !list.contains(tmp)) list.add(tmp);
                                    tmp = tm.getImei(TelephonyManager.PHONE_TYPE_NONE);
                                    if (!TextUtils.isEmpty(tmp) && !list.contains(tmp)) list.add(tmp);
                                    tmp = tm.getImei(TelephonyManager.PHONE_TYPE_GSM);
                                    if (!TextUtils.isEmpty(tmp) && !list.contains(tmp)) list.add(tmp);
                                    tmp = tm.getImei(TelephonyManager.PHONE_TYPE_CDMA);
                                    if (!TextUtils.isEmpty(tmp) && !list.contains(tmp)) list.add(tmp);
                                }
                            } catch (Exception e) {
                                // Any exception stops the remaining reads but keeps the values
                                // already collected, which also skips the ANDROID_ID fallback if
                                // at least one was found.
                                e.printStackTrace();
                            }
                        }
                        if (list.size() == 0) {// 无法获取，可能是安卓Q以上版本，采用 android_id
                            String aid = Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                            if (!TextUtils.isEmpty(aid)) list.add(aid);
                        }
                    }
                }

                // Joins without a leading comma: [A, B] becomes "A,B"; a null or empty list leaves
                // "".
                String imeiStr = "";
                if (list != null && list.size() > 0) {
                    for (String str : list) {
                        imeiStr += (TextUtils.isEmpty(imeiStr) ? "" : ",") + str;
                    }
                }
                if (callback != null) callback.onResult(imeiStr);
            }
        }, R.string.plugin_imei_f, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Calls that arrive while the first request is still pending each start their own request, and
     * each reply overwrites the cache.
     */
    @Override
    public void fetchOaid(Context context, ResultCallback<String> callback) {
        // 如果已有，直接返回
        if (cachedOaid != null) {
            if (callback != null) callback.onResult(cachedOaid);
            return;
        }
        OAID.requestOaid(context, new ResultCallback<String>() {
            @Override
            public void onResult(String oaid) {
                cachedOaid = oaid;
                if (callback != null) callback.onResult(cachedOaid);
            }
        });
    }

}
