/*
 * On API level 29 (Android Q), turns a content URI into a file URI by asking the content resolver
 * for its _data column; any other URI comes back unchanged.
 */
package com.bytedance.i18n.business.uri;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.utils.context.ContextHolder;

import java.io.File;

public class UriCompat {
    
    public static String TAG = "HookContentResolver";

    public static Uri resolveFileUri(Uri originalUri) {
        // Applies only when SDK_INT equals Q exactly and the scheme is content; other versions,
        // other schemes and null all return the input.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && originalUri != null && "content".equals(originalUri.getScheme())) {
            String filePath = queryFilePath(originalUri);
            if (filePath != null) {
                return Uri.fromFile(new File(filePath));
            }
        }

        return originalUri;
    }

    public static String queryFilePath(Uri contentUri) {
        String filePath = null;
        Cursor cursor = null;
        try {
            String[] proj = { "_data" };
            cursor = ServiceFactory.getService(ContextHolder.class).getContext().getContentResolver().query(contentUri, proj, null, null, null);
            // Only a result with exactly one row is used; zero or several rows leave the path
            // null.
            if (cursor != null && cursor.getCount() == 1) {
                cursor.moveToFirst();
                // When there is no _data column, getColumnIndex gives -1 and getString can throw;
                // the catch below turns that into a null or partial result.
                filePath = cursor.getString(cursor.getColumnIndex("_data"));
            }
        } catch (Exception e) {
            // Query failures leave the path as read so far
        } finally {
            // Closing in finally releases the cursor whether the query succeeds or throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
      }
}
