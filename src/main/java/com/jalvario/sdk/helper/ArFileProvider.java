package com.jalvario.sdk.helper;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.jalvario.sdk.common.ArFileProviderListener;

import java.io.File;

/** The SDK's FileProvider (authority: the app's package + ".fileprovider", paths in xml/ar_file_paths). */
public class ArFileProvider extends FileProvider implements ArFileProviderListener {
    @Override
    public Uri getUriFile(Context context, String authority, File file) {
        // getUriForFile throws IllegalArgumentException for a file outside the configured paths.
        return FileProvider.getUriForFile(context, authority, file);
    }
}
