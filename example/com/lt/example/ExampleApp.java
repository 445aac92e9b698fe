/*
 * Starts an ad server when the app is created, points the SDK settings and a config file at its
 * base address, then registers four plug-ins by name and runs their start-up hooks in registration
 * order. The server and the plug-in map are public so the host class can read them after start-up.
 */
package com.lt.example;

import android.app.Application;

import com.jalvario.sdk.util.ARConstant;
import com.jalvario.sdk.util.ArAppEnvironment;
import com.lt.plugin.IPluginApplicationInit;
import com.lt.plugin.IUApp;
import com.lt.plugin.imei.Imei;
import com.lt.plugin.tz.Tz;
import com.lt.plugin.uapp.UApp;
import com.lt.plugin.xw.Xw;
import com.wj.mobads.AdInitConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import adserver.AdServer;

/**
 * The example host's Application: it starts the ad server stand-in and points the SDKs at it (their settings),
 * then loads the plug-ins and runs their application starts, as the host app does.
 */
public class ExampleApp extends Application {
    /**
     * Insertion order is kept, so start-up runs Tz, Xw, Imei, UApp in that order, and the host
     * finds each plug-in by the same key.
     */
    public final Map<String, Object> plugins = new LinkedHashMap<>();
    public AdServer server;

    @Override
    public void onCreate() {
        super.onCreate();
        // Started first, because every address set below is built from server.base().
        server = AdServer.start();
        AdInitConfig.URL_BASE = server.base();
        ARConstant.URL_ERROR = server.base() + "/huyu/log";
        try {
            File config = ArAppEnvironment.getConfigFile();
            // The config file's folder may not exist yet; mkdirs creates it before the write.
            config.getParentFile().mkdirs();
            Files.write(config.toPath(), ("{\"baseUrl\":\"" + server.base() + "/huyu/api\",\"logType\":false}").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // A failed write ends app creation here, so the plug-ins never start without the
            // config file.
            throw new IllegalStateException(e);
        }
        plugins.put("Tz", new Tz());
        plugins.put("Xw", new Xw());
        plugins.put("Imei", new Imei());
        plugins.put("UApp", new UApp());
        for (Object p : plugins.values()) {
            // preInit always comes before init for the same plug-in; a plug-in that is also
            // IPluginApplicationInit then gets initApplication as well.
            if (p instanceof IUApp) {
                ((IUApp) p).preInit(this);
                ((IUApp) p).init(this);
            }
            if (p instanceof IPluginApplicationInit) ((IPluginApplicationInit) p).initApplication(this);
        }
    }
}
