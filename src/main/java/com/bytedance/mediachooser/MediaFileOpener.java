/*
 * Opens a file descriptor for a media Uri, first normalizing it with UriCompat.resolveFileUri.
 */
package com.bytedance.mediachooser;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

import com.bytedance.i18n.business.uri.UriCompat;

public class MediaFileOpener {

    public static ParcelFileDescriptor openMediaDescriptor(ContentResolver resolver, Uri uri, String mode) throws FileNotFoundException {
        Uri openUri = UriCompat.resolveFileUri(uri);
        // FileNotFoundException propagates to the caller, who owns and must close the descriptor.
        return resolver.openFileDescriptor(openUri, mode);
    }


}
