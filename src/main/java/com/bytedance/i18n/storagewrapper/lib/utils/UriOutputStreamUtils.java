/*
 * Two overloads open an output stream on a URI after UriCompat.resolveFileUri rewrites it, one
 * using ContentResolver's default mode and one taking a caller-given mode.
 */
package com.bytedance.i18n.storagewrapper.lib.utils;

import android.content.ContentResolver;
import android.net.Uri;

import com.bytedance.i18n.business.uri.UriCompat;

import java.io.FileNotFoundException;
import java.io.OutputStream;

public class UriOutputStreamUtils {

    /**
     * The single-argument ContentResolver call opens in mode "w".
     */
    public static OutputStream openOutputStream(ContentResolver resolver, Uri uri)
            throws FileNotFoundException {

        return resolver.openOutputStream(UriCompat.resolveFileUri(uri));
    }

    /**
     * FileNotFoundException propagates from the resolver; the caller closes the stream.
     */
    public static OutputStream openOutputStream(ContentResolver resolver, Uri uri, String mode)
            throws FileNotFoundException {

        return resolver.openOutputStream(UriCompat.resolveFileUri(uri), mode);
    }

}
