/*
 * Opens a content URI as a ParcelFileDescriptor in the given mode, first passing the URI through
 * UriCompat.resolveFileUri before the ContentResolver opens it.
 */
package com.ss.android.vesdk.utils;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bytedance.i18n.business.uri.UriCompat;

import java.io.FileNotFoundException;

public class Checks {
    public static ParcelFileDescriptor openFileDescriptor(ContentResolver contentResolver, Uri uri, String mode) throws FileNotFoundException {
        return contentResolver.openFileDescriptor(UriCompat.resolveFileUri(uri), mode);
    }
}
