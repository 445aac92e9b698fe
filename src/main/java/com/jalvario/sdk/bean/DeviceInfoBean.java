/*
 * Holds a flat snapshot of device values: screen metrics, hardware and OS details, battery,
 * network, locale and a set of identifiers, many paired with an Md5 companion field. Each field
 * has only a getter and a setter that pass values through unchanged; nothing here gathers, hashes,
 * checks or relates them, so whoever fills the bean decides every value. Unset String fields read
 * as null, and unset int and float fields as 0 or 0.0f, which a reader cannot tell apart from a
 * real zero.
 */
package com.jalvario.sdk.bean;

public class DeviceInfoBean {
    private String ua;
    private int w;
    private int h;
    /**
     * dpi is a float while ppi is an int, so a fractional value survives only in dpi; moving it
     * into ppi needs a cast that drops the fraction, e.g. 440.5f becomes 440.
     */
    private float dpi;
    private int ppi;
    private int orientation;
    private String idfa;
    private String idfv;
    /**
     * Raw identifier strings sit here; their Md5 counterparts further down are separate fields and
     * are not derived from these, so setting androidId leaves androidIdMd5 null unless it is set
     * too.
     */
    private String androidId;
    private String deviceName;
    private String model;
    private String modelCode;
    /**
     * serialno and openUdid are Strings set independently of the identifiers above; none is
     * required, so any subset may be null.
     */
    private String serialno;
    private String openUdid;
    private String brand;
    private String country;
    private String language;
    /**
     * hmsVersion and romVersion are free-form Strings with no version comparison here; compared as
     * text, "10" sorts before "9".
     */
    private String hmsVersion;
    private String romVersion;
    private String os;
    /**
     * apiLevel is a String, unlike the numeric fields around it, so a caller holding an int must
     * convert it, e.g. 29 to "29", and readers must parse it back.
     */
    private String apiLevel;
    private String osVersion;
    /**
     * screenSize and cpuFrequency are floats with no unit recorded here; the unit is whatever the
     * filling code uses.
     */
    private float screenSize;
    private int cpuNum;
    private float cpuFrequency;
    /**
     * memorySize and hardDiskSize are ints, so values above 2147483647 cannot be held; a long of
     * 4294967296 cast to int becomes 0.
     */
    private int memorySize;
    private int hardDiskSize;
    /**
     * batteryPower and batteryStatus are ints with no range check, so values such as -1 or 150 are
     * stored as given.
     */
    private int batteryPower;
    private int batteryStatus;
    /**
     * Seconds kept in an int top out at 2147483647; a larger long narrowed with an int cast wraps,
     * e.g. 2147483648L becomes -2147483648.
     */
    private int bootTimeSec;
    private int osUpdateTimeSec;
    /**
     * These times are kept as Strings, not numbers, so no format or parsing is applied here.
     */
    private String sysInitTime;
    private String sysComplingTime;
    private String bootMark;
    private String updateMark;
    /**
     * Network values are free-form Strings; an unset ssid or wifiMac stays null rather than empty.
     */
    private String ssid;
    private String wifiMac;
    /**
     * type and laccu are plain ints with no allowed values defined in this class.
     */
    private int type;
    private int laccu;
    private String kid;
    private String t8;
    private String t2;
    private String appStoreVersion;
    private int authStatus;

    /**
     * Md5 fields hold whatever string the caller supplies; no hashing happens in this class, so a
     * value need not match its raw counterpart or even be a digest.
     */
    private String idfaMd5;
    private String imeiMd5;
    private String imei;
    private String androidIdMd5;
    private String macMd5;
    private String caid;
    private String caidMd5;
    private String caidVersion;
    /**
     * mac and macMd5 are separate from wifiMac above; setting one never updates another.
     */
    private String mac;
    private String oaid;
    private String oaidMd5;
    private String deviceNameMd5;
    /**
     * timeZone is a String, so no TimeZone object or offset validation is involved.
     */
    private String timeZone;
    private String idfvMd5;
    /**
     * paid has its setter and getter placed before the others; member order has no effect on
     * behavior.
     */
    private String paid;

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getPaid() {
        return paid;
    }

    public String getAppStoreVersion() {
        return appStoreVersion;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAndroidIdMd5() {
        return androidIdMd5;
    }

    public String getApiLevel() {
        return apiLevel;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public int getBatteryPower() {
        return batteryPower;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public String getBootMark() {
        return bootMark;
    }

    public int getBootTimeSec() {
        return bootTimeSec;
    }

    public String getBrand() {
        return brand;
    }

    public String getCaid() {
        return caid;
    }

    public String getCaidMd5() {
        return caidMd5;
    }

    public String getCaidVersion() {
        return caidVersion;
    }

    public String getCountry() {
        return country;
    }

    public float getCpuFrequency() {
        return cpuFrequency;
    }

    public int getCpuNum() {
        return cpuNum;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceNameMd5() {
        return deviceNameMd5;
    }

    public float getDpi() {
        return dpi;
    }

    public int getH() {
        return h;
    }

    public int getHardDiskSize() {
        return hardDiskSize;
    }

    public String getHmsVersion() {
        return hmsVersion;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getIdfaMd5() {
        return idfaMd5;
    }

    public String getIdfv() {
        return idfv;
    }

    public String getIdfvMd5() {
        return idfvMd5;
    }

    public String getImei() {
        return imei;
    }

    public String getImeiMd5() {
        return imeiMd5;
    }

    public String getKid() {
        return kid;
    }

    public int getLaccu() {
        return laccu;
    }

    public String getLanguage() {
        return language;
    }

    public String getMac() {
        return mac;
    }

    public String getMacMd5() {
        return macMd5;
    }

    public int getMemorySize() {
        return memorySize;
    }

    public String getModel() {
        return model;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOaidMd5() {
        return oaidMd5;
    }

    public String getOpenUdid() {
        return openUdid;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getOs() {
        return os;
    }

    public int getOsUpdateTimeSec() {
        return osUpdateTimeSec;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getPpi() {
        return ppi;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public float getScreenSize() {
        return screenSize;
    }

    public String getSerialno() {
        return serialno;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSysComplingTime() {
        return sysComplingTime;
    }

    public String getSysInitTime() {
        return sysInitTime;
    }

    public String getT2() {
        return t2;
    }

    public String getT8() {
        return t8;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public int getType() {
        return type;
    }

    public String getUa() {
        return ua;
    }

    public String getUpdateMark() {
        return updateMark;
    }

    public int getW() {
        return w;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    /**
     * Setters replace the field with the argument, including null; a primitive field can only be
     * reset by setting it to 0 explicitly.
     */
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAndroidIdMd5(String androidIdMd5) {
        this.androidIdMd5 = androidIdMd5;
    }

    public void setApiLevel(String apiLevel) {
        this.apiLevel = apiLevel;
    }

    public void setAppStoreVersion(String appStoreVersion) {
        this.appStoreVersion = appStoreVersion;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public void setBatteryPower(int batteryPower) {
        this.batteryPower = batteryPower;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public void setBootMark(String bootMark) {
        this.bootMark = bootMark;
    }

    public void setBootTimeSec(int bootTimeSec) {
        this.bootTimeSec = bootTimeSec;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCaid(String caid) {
        this.caid = caid;
    }

    public void setCaidMd5(String caidMd5) {
        this.caidMd5 = caidMd5;
    }

    public void setCaidVersion(String caidVersion) {
        this.caidVersion = caidVersion;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCpuFrequency(float cpuFrequency) {
        this.cpuFrequency = cpuFrequency;
    }

    public void setCpuNum(int cpuNum) {
        this.cpuNum = cpuNum;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceNameMd5(String deviceNameMd5) {
        this.deviceNameMd5 = deviceNameMd5;
    }

    public void setDpi(float dpi) {
        this.dpi = dpi;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setHardDiskSize(int hardDiskSize) {
        this.hardDiskSize = hardDiskSize;
    }

    public void setHmsVersion(String hmsVersion) {
        this.hmsVersion = hmsVersion;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setIdfaMd5(String idfaMd5) {
        this.idfaMd5 = idfaMd5;
    }

    public void setIdfv(String idfv) {
        this.idfv = idfv;
    }

    public void setIdfvMd5(String idfvMd5) {
        this.idfvMd5 = idfvMd5;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImeiMd5(String imeiMd5) {
        this.imeiMd5 = imeiMd5;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public void setLaccu(int laccu) {
        this.laccu = laccu;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMacMd5(String macMd5) {
        this.macMd5 = macMd5;
    }

    public void setMemorySize(int memorySize) {
        this.memorySize = memorySize;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOaidMd5(String oaidMd5) {
        this.oaidMd5 = oaidMd5;
    }

    public void setOpenUdid(String openUdid) {
        this.openUdid = openUdid;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsUpdateTimeSec(int osUpdateTimeSec) {
        this.osUpdateTimeSec = osUpdateTimeSec;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPpi(int ppi) {
        this.ppi = ppi;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public void setScreenSize(float screenSize) {
        this.screenSize = screenSize;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSysComplingTime(String sysComplingTime) {
        this.sysComplingTime = sysComplingTime;
    }

    public void setSysInitTime(String sysInitTime) {
        this.sysInitTime = sysInitTime;
    }

    public void setT2(String t2) {
        this.t2 = t2;
    }

    public void setT8(String t8) {
        this.t8 = t8;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setUpdateMark(String updateMark) {
        this.updateMark = updateMark;
    }

    public void setW(int w) {
        this.w = w;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }
}
