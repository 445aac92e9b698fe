package com.jalvario.sdk.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK's local config file on the SD card (JSON of ArConfigBean: baseUrl of the ad API, logType), read by
 * ARConstant.initLoad.
 */
public class ArAppEnvironment {
    private static final String CONFIG_PATH = "jalvario/ar_config.json";

    /** The config file: &lt;SD card&gt;/jalvario/ar_config.json. */
    public static File getDownloadAppTotalSizeFile() {
        return new File(Environment.getExternalStorageDirectory(), CONFIG_PATH);
    }

    /** Makes the folder of the file; false when it is not there. */
    public static boolean checkAndMakeDir(File file) {
        File dir = file.getParentFile();
        return dir.exists() || dir.mkdirs();
    }

    /** The config file's text, or "" when there is none. */
    public static String ReadTxtFromSDCard() {
        File file = getDownloadAppTotalSizeFile();
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
