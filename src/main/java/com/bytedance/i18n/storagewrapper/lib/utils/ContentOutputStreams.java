/*
 * Opens a writable stream on a URI with an explicit mode string that is passed straight to
 * ContentResolver.
 */
package com.bytedance.i18n.storagewrapper.lib.utils;

import android.content.ContentResolver;
import android.net.Uri;

import com.bytedance.i18n.business.uri.UriCompat;

import java.io.FileNotFoundException;
import java.io.OutputStream;

/**
 * 先通过{@link UriCompat}处理{@link Uri}，再通过{@link ContentResolver#openOutputStream}打开输出流。
 */
public class ContentOutputStreams {

    /**
     * FileNotFoundException propagates when the resolver cannot open the rewritten URI; the caller
     * owns and must close the returned stream.
     */
    public static OutputStream openOutputStream(ContentResolver resolver, Uri uri, String mode)
            throws FileNotFoundException {

        return resolver.openOutputStream(UriCompat.resolveFileUri(uri), mode);
    }
}
