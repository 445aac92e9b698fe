package com.lt.example;

import android.app.Application;

import com.lt.plugin.IPluginApplicationInit;
import com.lt.plugin.IUApp;
import com.lt.plugin.imei.Imei;
import com.lt.plugin.uapp.UApp;
import com.lt.plugin.xw.Xw;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The example host's Application: it loads the plug-ins and runs their application starts, as the host app does.
 */
public class ExampleApp extends Application {
    public final Map<String, Object> plugins = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        plugins.put("Xw", new Xw());
        plugins.put("Imei", new Imei());
        plugins.put("UApp", new UApp());
        for (Object p : plugins.values()) {
            if (p instanceof IUApp) {
                ((IUApp) p).preInit(this);
                ((IUApp) p).init(this);
            }
            if (p instanceof IPluginApplicationInit) ((IPluginApplicationInit) p).initApplication(this);
        }
    }
}
