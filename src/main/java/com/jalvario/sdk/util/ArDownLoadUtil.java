/*
 * Fetches a file from a URL with the shared OkHttp client into the folder PathUtil sets up, then
 * opens the system package installer on it. The constructor builds the file name from the URL and
 * starts the download at once, so creating an instance is the whole call. Bytes are written first
 * to a sibling ".part" file and renamed onto the target only after the whole body is written, so a
 * half-finished download never sits under the final name. Every listener call and the installer
 * launch go through OkHttpUtils.deliver.
 */
package com.jalvario.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.jalvario.sdk.common.ArFileProviderListener;
import com.jalvario.sdk.helper.LogTag;
import com.jalvario.sdk.helper.listener.ArDownLoadListener;
import com.jalvario.sdk.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an app into PathUtil's "downloaded" folder, then opens its installer. The listener hears of the start,
 * the failure or the success (with the file's path) on the main thread.
 */
public class ArDownLoadUtil {
    private static final String TAG = "ArDownLoadUtil";
    private final Context context;
    private final ArDownLoadListener listener;

    /**
     * @param orientation ARConstant.HORIZONTAL or VERTICAL: how the asking page is held (the download does not depend on it)
     */
    public ArDownLoadUtil(Context context, int orientation, String url, ArDownLoadListener listener) {
        // The application context is kept because this object lives on in the request callback and
        // later starts the installer, long after the asking page may be gone.
        this.context = context.getApplicationContext();
        this.listener = listener;
        PathUtil pathUtil = PathUtil.getInstance();
        // Points PathUtil's shared folder at "downloaded"; getFilePath below reads that same
        // singleton state, so this call must come first.
        pathUtil.initDirs(null, "downloaded", this.context);
        String name = Uri.parse(url).getLastPathSegment();
        if (name != null) {
            // Keeps only the last name part, so a segment that decodes to "../x.apk" becomes
            // "x.apk" and stays inside the folder.
            name = new File(name).getName();
        }
        if (name == null || name.isEmpty()) {
            name = "download";
        }
        // Examples: ".../app?x=1" gives "app.apk", ".../game.apk" stays "game.apk", and a URL with
        // no path gives "download.apk".
        if (!name.endsWith(".apk")) {
            name = name + ".apk";
        }
        download(url, new File(pathUtil.getFilePath(), name));
    }

    private void download(String url, final File file) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        // startLoad is delivered before the call is queued, so it always comes before any failure
        // or success.
        utils.deliver(listener::startLoad);
        utils.getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogTag.d(TAG, "download failed " + e);
                utils.deliver(listener::failedLoad);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The partial file sits next to the target and is only renamed onto it when the
                // body has been fully written.
                File part = new File(file.getPath() + ".part");
                // Closing the response here frees the connection on every path, including a
                // non-2xx status.
                try (Response r = response) {
                    // A bad status is thrown so it joins the single failure path, which deletes
                    // the partial file and reports once.
                    if (!r.isSuccessful()) {
                        throw new IOException("code " + r.code());
                    }
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    // renameTo gives false instead of throwing, so it is turned into an
                    // IOException to reach the same cleanup.
                    if (!part.renameTo(file)) {
                        throw new IOException("rename " + part);
                    }
                } catch (IOException e) {
                    // Removes whatever partial bytes were written so a later attempt starts clean.
                    part.delete();
                    LogTag.d(TAG, "download failed " + e);
                    utils.deliver(listener::failedLoad);
                    return;
                }
                // Success is reported and the installer opened in one delivered block, so the
                // listener gets the path before the installer starts.
                utils.deliver(() -> {
                    listener.successLoad(file.getAbsolutePath());
                    install(file);
                });
            }
        });
    }

    private void install(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ArFileProviderListener af = (ArFileProviderListener) Class.forName("com.jalvario.sdk.helper.ArFileProvider").newInstance();
                Uri contentUri = af.getUriFile(context, context.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } catch (Throwable e) {
            // Any failure here, including the provider class being absent, is only logged; the
            // listener has already been told of success.
            LogTag.d(TAG, "install failed " + e);
        }
    }
}
