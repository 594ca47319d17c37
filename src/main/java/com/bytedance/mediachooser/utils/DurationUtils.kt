package com.bytedance.mediachooser.utils

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

/**
 * Helpers of the media chooser around media store rows: a media's file path, and the rows of a
 * cursor as a sequence.
 */
object DurationUtils {

    /**
     * The file path of a media: a file uri's path, else the DATA column of its media store row
     * ("" when the row or the column is missing).
     */
    fun pathOf(uri: Uri, context: Context): String {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: ""
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
            ?.use { cursor ->
                val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index >= 0 && cursor.moveToFirst()) return cursor.getString(index) ?: ""
            }
        return ""
    }

    /**
     * The cursor moved to each of its rows in turn, from the first; the caller closes it.
     */
    fun cursorSequence(cursor: Cursor): Sequence<Cursor> = sequence {
        if (cursor.moveToFirst()) {
            do {
                yield(cursor)
            } while (cursor.moveToNext())
        }
    }
}
