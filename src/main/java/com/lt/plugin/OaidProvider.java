/*
 * Plugin that fetches an OAID for a context and hands it to a callback.
 */
package com.lt.plugin;

import android.content.Context;

/**
 * 能提供 OAID 的插件
 */
public interface OaidProvider {
    void fetchOaid(Context context, ResultCallback<String> callback);
}
