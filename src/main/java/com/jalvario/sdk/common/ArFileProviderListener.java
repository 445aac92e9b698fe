/*
 * Turns a file into a content Uri for a given provider authority.
 */
package com.jalvario.sdk.common;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public interface ArFileProviderListener {
    Uri getUriFile(Context context, String authority, File file);
}
