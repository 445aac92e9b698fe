/*
 * Holds a String result callback plus an overridable result hook that does nothing by default.
 */
package com.lt.plugin;

public abstract class PluginCallback {
    public ResultCallback<String> resultCallback;
    public void onResult(int code, String message,boolean result) {}
}
