/*
 * Callback with one result, used for host events and the OAID.
 */
package com.lt.plugin;

public interface ResultCallback<T> {
    void onResult(T result);
}
