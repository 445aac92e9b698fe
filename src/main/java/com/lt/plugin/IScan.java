/*
 * Scanning plugin contract: scan reports a String through a callback and takes a custom-scan hook,
 * while scanBitmap returns a String directly from a Bitmap.
 */
package com.lt.plugin;

import android.content.Context;
import android.graphics.Bitmap;

import com.lt.plugin.scan.ScanRequest;

public interface IScan extends PluginBase {
    void scan(ActivityBase activityBase, ScanRequest scanRequest, ResultCallback<String> resultCallback, BiCallback<ActivityBase,ResultCallback<String>> customScan);

    String scanBitmap(Context c, Bitmap bitmap);
}
