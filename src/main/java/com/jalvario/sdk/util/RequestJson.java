/*
 * Builds the RequestBean body for a request: a random request id, a fixed version, app details,
 * the impression slot with window size and page type, device and network info, and a location when
 * one is stored. getRequestJson also starts location updates on an Activity when a provider is on.
 * MyListener stores each fix in the shared ARConstant.gpsBean, so a request only carries geo that
 * an earlier fix has already stored.
 */
package com.jalvario.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import com.jalvario.sdk.bean.RequestBean;
import com.jalvario.sdk.helper.LogTag;

import java.util.UUID;

/**
 * RequestBean生成类
 */

public class RequestJson {

    private RequestBean.GpsBean gpsBean;
    private GPSLocationManager gpsLocationManager;

    /**
     * 生成请求body
     * @param context
     * @param id 页面id
     * @param type 页面类型
     */
    public RequestBean getRequestJson(Context context, String id, int type){
        String oaid = "";
        // Any failure while reading the oaid value is swallowed and leaves it empty; the value is
        // only logged here and is not placed in the bean.
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {//仅Android 10及以上版本获取oaid
                oaid = ARUtils.getOaid(context);
            }
            LogTag.d("getRequestJson", "oaid--"+oaid);
        }catch (Throwable t){
        }
        RequestBean bean = new RequestBean();
        // A new random UUID is drawn on each call, so repeated calls get separate request ids.
        bean.setReqId(UUID.randomUUID().toString());
        bean.setVersion("1.0.0");

        RequestBean.AppBean appBean = new RequestBean.AppBean();
        appBean.setAppVersion(ARUtils.getVersionCode(context));
        appBean.setAppName(ARUtils.getAppName(context.getApplicationContext())+"");
        appBean.setPackageName(context.getApplicationContext().getPackageName()+"");
        bean.setApp(appBean);

        RequestBean.ImpBean impBean = new RequestBean.ImpBean();
        impBean.setId(id);
        impBean.setW(ARUtils.getWindowWidth(context));
        impBean.setH(ARUtils.getWindowHeight(context));
        // dp is fixed at 2 whatever the actual screen density.
        impBean.setDp(2);
        impBean.setType(type);
        bean.setImp(impBean);

        bean.setDevice(DeviceInfoHelper.getDeviceInfo(context));

        bean.setNetwork(DeviceInfoHelper.getNetWorkInfo(context));

        try {
            //获取位置
            if(context instanceof Activity && isOPen(context)){
                gpsLocationManager = GPSLocationManager.getInstances(context.getApplicationContext());
                gpsLocationManager.start(new MyListener(),false);
            }
            // With no stored fix the geo field stays unset; an exception during location setup is
            // swallowed so the bean is still returned.
            if (ARConstant.gpsBean != null) {
                bean.setGeo(ARConstant.gpsBean);
            }
        } catch (Throwable t) {
        }
        return bean;
    }

    /**
     * True when either the GPS or the network provider is enabled; false only when both are off.
     */
    public boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        boolean Open_GPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean Open_NETWORK = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return Open_GPS || Open_NETWORK;
    }

    /**
     * Turns each non-null fix into a GpsBean with type 1 and country CN, keeping it both in this
     * object and in the static ARConstant.gpsBean that later requests read.
     */
    class MyListener implements GPSLocationListener {

        @Override
        public void UpdateLocation(Location location) {
            if (location != null) {
                gpsBean = new RequestBean.GpsBean();
                gpsBean.setLat(location.getLatitude());
                gpsBean.setLon(location.getLongitude());
                gpsBean.setTs(location.getTime());
                gpsBean.setType(1);
                gpsBean.setCountry("CN");
                ARConstant.gpsBean = gpsBean;
            }
        }

        @Override
        public void UpdateStatus(String provider, int status, Bundle extras) {
            // Any status change of the GPS provider stops the shared manager, whatever the status
            // value; changes from other providers are ignored.
            if (LocationManager.GPS_PROVIDER.equals(provider)) {
                gpsLocationManager.stop();
            }
        }

        @Override
        public void UpdateGPSProviderStatus(int gpsStatus) {

        }
    }

}
