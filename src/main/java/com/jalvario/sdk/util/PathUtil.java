package com.jalvario.sdk.util;

import android.content.Context;

import java.io.File;

/** The SDK's folder for downloaded files (in the app's own external files, else its files). */
public class PathUtil {
    private static PathUtil instance;
    private File filePath;

    /**
     * One shared instance, so each initDirs call changes the folder for every user of it.
     */
    public static PathUtil getInstance() {
        if (instance == null) {
            instance = new PathUtil();
        }
        return instance;
    }

    /**
     * @param head    sub folder of the app's folder (null: none)
     * @param rootDir the folder of the files
     */
    public void initDirs(String head, String rootDir, Context context) {
        // Null when external storage is not available; the app's internal files folder is used
        // then. Neither folder needs a storage permission.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        if (head != null) {
            base = new File(base, head);
        }
        // With head null and rootDir "downloaded", this is <external files>/downloaded.
        filePath = new File(base, rootDir);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
    }

    /**
     * Null until initDirs has run.
     */
    public File getFilePath() {
        return filePath;
    }
}
