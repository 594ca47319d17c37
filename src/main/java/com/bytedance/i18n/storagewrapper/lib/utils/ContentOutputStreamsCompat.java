/*
 * Opens an output stream on a URI after UriCompat.resolveFileUri rewrites it, forwarding the mode
 * unchanged to ContentResolver.
 */
package com.bytedance.i18n.storagewrapper.lib.utils;

import android.content.ContentResolver;
import android.net.Uri;

import com.bytedance.i18n.business.uri.UriCompat;

import java.io.FileNotFoundException;
import java.io.OutputStream;

public class ContentOutputStreamsCompat {

    /**
     * The caller closes the returned stream; FileNotFoundException comes from the resolver.
     */
    public static OutputStream openOutputStream(ContentResolver resolver, Uri uri, String mode)
            throws FileNotFoundException {

        return resolver.openOutputStream(UriCompat.resolveFileUri(uri), mode);
    }
}
