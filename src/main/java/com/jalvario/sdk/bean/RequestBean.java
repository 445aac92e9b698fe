/*
 * Holds one ad request: a request id and version plus app, slot, device, network and location
 * parts, each a nested bean given through its setter. There are only setters, so nothing in this
 * class reads the values back; they can be read only by code that reaches the private fields
 * directly. The nested classes are static and can be built on their own before being attached.
 */
package com.jalvario.sdk.bean;

public class RequestBean {

    /**
     * Unset parts stay null and unset numbers stay 0, so a request built without setGeo carries no
     * location part.
     */
    private String reqId;
    private String version;
    private AppBean app;
    private ImpBean imp;
    private DeviceInfoBean device;
    private NetworkBean network;
    private GpsBean geo;

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setApp(AppBean app) {
        this.app = app;
    }

    public void setImp(ImpBean imp) {
        this.imp = imp;
    }

    public void setDevice(DeviceInfoBean device) {
        this.device = device;
    }

    public void setNetwork(NetworkBean network) {
        this.network = network;
    }

    public void setGeo(GpsBean geo) {
        this.geo = geo;
    }

    /**
     * The requesting app's version, name and package name.
     */
    public static class AppBean {
        private String appVersion;
        private String appName;
        private String packageName;

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }

    /**
     * The requested slot: its id, an int type and three further int values.
     */
    public static class ImpBean {
        private String id;
        private int w;
        private int h;
        private int dp;
        private int type;

        public void setId(String id) {
            this.id = id;
        }

        public void setW(int w) {
            this.w = w;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setDp(int dp) {
            this.dp = dp;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Connection type and operator type as ints, plus one string field.
     */
    public static class NetworkBean {
        private String ip;
        private int connectionType;
        private int operatorType;

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setConnectionType(int connectionType) {
            this.connectionType = connectionType;
        }

        public void setOperatorType(int operatorType) {
            this.operatorType = operatorType;
        }
    }

    /**
     * Location part: latitude and longitude as doubles, a long, an int type and a country string.
     */
    public static class GpsBean {
        private double lat;
        private double lon;
        private long ts;
        private int type;
        private String country;

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }
}
