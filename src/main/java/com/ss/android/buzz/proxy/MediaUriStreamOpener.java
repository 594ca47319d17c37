/*
 * Opens a stream for a media Uri through the ContentResolver after UriCompat.resolveFileUri has
 * rewritten it.
 */
package com.ss.android.buzz.proxy;

import android.content.ContentResolver;
import android.net.Uri;

import com.bytedance.i18n.business.uri.UriCompat;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class MediaUriStreamOpener {
    public static InputStream openInputStream(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        // A FileNotFoundException from openInputStream goes straight to the caller.
        return contentResolver.openInputStream(UriCompat.resolveFileUri(uri));
    }
}
