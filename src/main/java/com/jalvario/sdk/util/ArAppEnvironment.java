package com.jalvario.sdk.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK's local config file in the app's own files (JSON of ArConfigBean: baseUrl of the ad API, logType), read by
 * ARConstant.initLoad.
 */
public class ArAppEnvironment {
    /**
     * Relative to the app's files folder; getConfigFile resolves it there.
     */
    private static final String CONFIG_PATH = "jalvario/ar_config.json";

    /** The config file: &lt;the app's files folder&gt;/jalvario/ar_config.json, which only the app can write. */
    public static File getConfigFile() {
        try {
            // Gets the application through ActivityThread.currentApplication by reflection, so no
            // Context has to be passed in. Any reflection failure becomes an
            // IllegalStateException.
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return new File(app.getFilesDir(), CONFIG_PATH);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes the folder of the file; false when it is not there. */
    public static boolean checkAndMakeDir(File file) {
        File dir = file.getParentFile();
        // True when the folder already exists or was just made.
        return dir.exists() || dir.mkdirs();
    }

    /** The config file's text, or "" when there is none. */
    public static String readConfigText() {
        File file = getConfigFile();
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reading stops at end of stream. With a 1024-byte buffer, read never returns 0.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A read error gives "" as well, so callers cannot tell it from a missing file.
            return "";
        }
    }
}
