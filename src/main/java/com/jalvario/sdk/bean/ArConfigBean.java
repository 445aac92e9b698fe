/*
 * Holds a base URL string and a boolean flag behind plain accessors; until their setters run,
 * baseUrl is null and logType is false.
 */
package com.jalvario.sdk.bean;

public class ArConfigBean {

    private String baseUrl;
    private boolean logType;

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isLogType() {
        return logType;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setLogType(boolean logType) {
        this.logType = logType;
    }
}
