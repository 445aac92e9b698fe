/*
 * Device and app helpers for the SDK: the OAID with a saved fallback, whether a package is
 * installed, the files in a folder, an apk's package name, and the app's version code, label and
 * screen size. Each reads from the Context passed in; only getOaid keeps state, in
 * ARConstant.MIITID and the preferences.
 */
package com.jalvario.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ARUtils {
    /**
     * Preferences key under which the latest OAID received is saved.
     */
    private static final String KEY_OAID = "ar_oaid";

    /**
     * The OAID known so far (ARConstant.MIITID, else the one saved last time); asks the MSA SDK for it,
     * which answers later and keeps it in ARConstant.MIITID and the preferences.
     */
    public static String getOaid(Context context) {
        // Once an OAID is held in memory, later calls return it without asking again.
        if (!TextUtils.isEmpty(ARConstant.MIITID)) {
            return ARConstant.MIITID;
        }
        final SharedPreferencesHelper preferences = SharedPreferencesHelper.getInstance(context.getApplicationContext());
        // Asked again on each call while MIITID is empty; an answer with support and a non-empty
        // OAID updates both memory and the preferences, and any other answer is ignored.
        MdidSdkHelper.InitSdk(context.getApplicationContext(), false, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                if (isSupport && supplier != null && !TextUtils.isEmpty(supplier.getOAID())) {
                    ARConstant.MIITID = supplier.getOAID();
                    preferences.savePreferencesString(KEY_OAID, ARConstant.MIITID);
                }
            }
        });
        // Returns what the preferences hold at this point, or "" when nothing was saved, so a
        // first run may return "" even if the answer arrives moments later.
        String saved = preferences.getPreferencesString(KEY_OAID);
        return saved == null ? "" : saved;
    }

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            // A missing package throws NameNotFoundException, which becomes false.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The paths of the files in the folder, or null when there are none. */
    public static List<String> getFilesAllName(String path) {
        File[] files = new File(path).listFiles();
        // listFiles gives null for a missing path or a non-folder and an empty array for an empty
        // folder; both give null here.
        if (files == null || files.length == 0) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (File file : files) {
            // Subfolders are skipped and not searched, so a folder holding only subfolders yields
            // an empty list, not null.
            if (file.isFile()) {
                names.add(file.getAbsolutePath());
            }
        }
        return names;
    }

    /** The package name of an apk file, or null when it is not one. */
    public static String GetApkInfoPackageName(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        // Null when the file cannot be read as a package archive.
        return info == null ? null : info.packageName;
    }

    public static String getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The integer version code as text, so 12 becomes "12"; "" when the app's own package
            // is not found.
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static int getWindowWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width and height come in pixels from the resources' display metrics.
        return dm.widthPixels;
    }

    public static int getWindowHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
