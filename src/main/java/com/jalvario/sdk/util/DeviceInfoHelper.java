/*
 * Fills the device part and the network part of an ad request from the platform and from values
 * ARConstant already holds. getDeviceInfo reads screen, orientation, build, locale, time zone and
 * CPU count directly and copies ua, MIITID, bootMark and upgradeMark from ARConstant, so those
 * must be set beforehand or their current values go out as they are. getNetWorkInfo likewise takes
 * the IP from ARConstant.Ipv4 and adds only the connection and operator codes it manages to read.
 */
package com.jalvario.sdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.jalvario.sdk.bean.DeviceInfoBean;
import com.jalvario.sdk.bean.RequestBean;

import java.util.Locale;
import java.util.TimeZone;

/** The device and network parts of the ad request. */
public class DeviceInfoHelper {

    public static DeviceInfoBean getDeviceInfo(Context context) {
        DeviceInfoBean bean = new DeviceInfoBean();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        bean.setUa(ARConstant.ua);
        bean.setW(dm.widthPixels);
        bean.setH(dm.heightPixels);
        // setDpi receives the scale factor density (for example 2.75) and setPpi the dots-per-inch
        // value densityDpi (for example 440).
        bean.setDpi(dm.density);
        bean.setPpi(dm.densityDpi);
        // Only landscape counts as HORIZONTAL; portrait and an undefined orientation both give
        // VERTICAL.
        bean.setOrientation(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ARConstant.HORIZONTAL : ARConstant.VERTICAL);
        bean.setAndroidId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        bean.setModel(Build.MODEL);
        bean.setBrand(Build.BRAND);
        bean.setOs("android");
        bean.setOsVersion(Build.VERSION.RELEASE);
        bean.setApiLevel(String.valueOf(Build.VERSION.SDK_INT));
        bean.setLanguage(Locale.getDefault().getLanguage());
        bean.setCountry(Locale.getDefault().getCountry());
        bean.setTimeZone(TimeZone.getDefault().getID());
        bean.setCpuNum(Runtime.getRuntime().availableProcessors());
        bean.setOaid(ARConstant.MIITID);
        bean.setBootMark(ARConstant.bootMark);
        bean.setUpdateMark(ARConstant.upgradeMark);
        return bean;
    }

    /** connectionType: 0 unknown, 1 wifi, 2 mobile; operatorType: 0 unknown, 1 China Mobile, 2 China Unicom, 3 China Telecom. */
    public static RequestBean.NetworkBean getNetWorkInfo(Context context) {
        RequestBean.NetworkBean bean = new RequestBean.NetworkBean();
        bean.setIp(ARConstant.Ipv4);
        // Each lookup sits in its own try, so a missing service or permission leaves that one
        // field untouched instead of failing the whole bean.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Every connected type other than wifi, such as mobile or ethernet, maps to 2; with no
            // active connection the field is left unset.
            if (info != null && info.isConnected()) {
                bean.setConnectionType(info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2);
            }
        } catch (Throwable ignored) {
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The SIM operator code is matched against three fixed lists; a code in none of them,
            // as with no SIM, leaves operatorType unset.
            String operator = tm.getSimOperator();
            if ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator)) {
                bean.setOperatorType(1);
            } else if ("46001".equals(operator) || "46006".equals(operator)) {
                bean.setOperatorType(2);
            } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
                bean.setOperatorType(3);
            }
        } catch (Throwable ignored) {
        }
        return bean;
    }
}
