/*
 * Sends a JSON crash report for an uncaught exception and then passes the exception on to the
 * handler that was installed before. init must run with a context before any crash, since the
 * report reads the package name and version code from it. The report is posted on its own thread
 * with a 3-second call timeout, and the crashing thread waits at most 3 seconds for it, so the
 * previous handler is still reached when the network hangs.
 */
package com.jalvario.sdk.util;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Posts uncaught crashes to ARConstant.URL_ERROR, then hands them to the handler that was there before. */
public class CrashHandlerUtils implements Thread.UncaughtExceptionHandler {
    private static final CrashHandlerUtils INSTANCE = new CrashHandlerUtils();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static CrashHandlerUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this guard a second init would store this object as the previous handler, and
        // uncaughtException would then call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        JsonObject log = new JsonObject();
        log.addProperty("packageName", context.getPackageName());
        log.addProperty("appVersion", ARUtils.getVersionCode(context));
        log.addProperty("model", Build.MODEL);
        log.addProperty("osVersion", Build.VERSION.RELEASE);
        log.addProperty("thread", t.getName());
        log.addProperty("error", trace.toString());
        final Request request = new Request.Builder().url(ARConstant.URL_ERROR)
                .post(RequestBody.create(log.toString(), MediaType.parse("application/json"))).build();
        // The post runs on a separate thread because the crashing thread may be the main thread,
        // where Android forbids network calls.
        Thread post = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A fresh client is built and every error swallowed, so the report can never
                    // throw out of the crash handler.
                    new OkHttpClient.Builder().callTimeout(3, TimeUnit.SECONDS).build().newCall(request).execute().close();
                } catch (Throwable ignored) {
                }
            }
        });
        post.start();
        try {
            post.join(3000);
        } catch (InterruptedException ignored) {
        }
        // When no handler was installed before init, nothing further happens after the report.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
