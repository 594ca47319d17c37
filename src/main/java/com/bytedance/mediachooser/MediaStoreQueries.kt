/*
 * Builds MediaStore cursors for the media chooser: the bucket list, paged images, paged videos,
 * paged mixed image and video files, and the single newest item under a URI. Each query has two
 * forms chosen by SDK level. From Android R on, sorting, paging and selection travel in a
 * query-argument Bundle; below R they go into the selection and sort-order strings, with LIMIT and
 * OFFSET appended to the sort order. Shared column arrays and sort Bundles are built once at file
 * level and copied before per-call keys are added, so no call changes them. The returned Cursor
 * may be null and is left for the caller to close.
 */
package com.bytedance.mediachooser

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore

/**
 * Each row carries only the bucket id and name plus one item's path and date, which is enough to
 * group rows into folders.
 */
private val bucketColumns = arrayOf(
    MediaStore.MediaColumns._ID,
    MediaStore.MediaColumns.BUCKET_ID,
    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
    MediaStore.MediaColumns.DATA,
    MediaStore.MediaColumns.DATE_ADDED
)

private val imageColumns = arrayOf(
    MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
    MediaStore.MediaColumns.SIZE,
    MediaStore.MediaColumns.DATE_ADDED,
    MediaStore.MediaColumns.BUCKET_ID,
    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
    MediaStore.MediaColumns.MIME_TYPE,
    MediaStore.MediaColumns.WIDTH,
    MediaStore.MediaColumns.HEIGHT
)

/**
 * The list is built mutably so the API check can append a column, then turned into an array.
 */
private val videoColumns = mutableListOf(
    MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
    MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DURATION,
    MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.BUCKET_ID,
    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
    MediaStore.MediaColumns.DATE_ADDED,
    MediaStore.MediaColumns.WIDTH,
    MediaStore.MediaColumns.HEIGHT
).apply {
    // The resolution column is only queried below API 26.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) add(MediaStore.MediaColumns.RESOLUTION)
}.toTypedArray()

// Query arguments for sorting.
private val imageSortArgs = Bundle().apply {
    // Sorts newest first by DATE_ADDED, matching the "DATE_ADDED DESC" strings used by the pre-R
    // branches.
    putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.MediaColumns.DATE_ADDED))
    putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
}
private val videoSortArgs = Bundle().apply {
    putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.MediaColumns.DATE_ADDED))
    putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
}
// Query arguments for sorting with the limit.
private val imageLimitArgs = Bundle(imageSortArgs).also { it.putInt(ContentResolver.QUERY_ARG_LIMIT, 1) }
/**
 * Bundle(other) copies the sort args, so adding QUERY_ARG_LIMIT 1 here leaves videoSortArgs
 * without a limit. imageLimitArgs is built the same way.
 */
private val videoLimitArgs = Bundle(videoSortArgs).also { it.putInt(ContentResolver.QUERY_ARG_LIMIT, 1) }

/**
 * Returns every row of the collection, newest first, with no bucket filter; the rows are not
 * grouped here.
 */
fun MediaQueryRepository.getBucketQueryCursor(
    context: Context,
    mediaChooserType: MediaChooserType
) =
    when (mediaChooserType) {
        MediaChooserType.PICTURE -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.contentResolver.query(
                    getDefaultUri(), bucketColumns, imageSortArgs, null)
            } else {
                context.contentResolver.query(
                    getDefaultUri(), bucketColumns, null, null,
                    "${MediaStore.MediaColumns.DATE_ADDED} DESC")
            }
        }
        MediaChooserType.VIDEO -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.contentResolver.query(
                    getCameraOutputUri(), bucketColumns, videoSortArgs, null)
            } else {
                context.contentResolver.query(
                    getCameraOutputUri(), bucketColumns, null, null,
                    "${MediaStore.MediaColumns.DATE_ADDED} DESC")
            }
        }
    }

fun MediaQueryRepository.getImagePagingQueryCursor(
    context: Context,
    bucketId: Int,
    offset: Int,
): Cursor? {
    // The page size is getMaxSelectCount(). With 50 and offset 100, the string ends "DESC LIMIT 50
    // OFFSET 100" and returns the 101st to 150th newest images.
    val imageOrder = "${MediaStore.MediaColumns.DATE_ADDED} DESC LIMIT ${getMaxSelectCount()} OFFSET $offset"

    // Copies imageSortArgs and adds the same limit and offset, for R and above.
    val imagePagingArgs = Bundle(imageSortArgs).apply {
        putInt(ContentResolver.QUERY_ARG_LIMIT, getMaxSelectCount())
        putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
    }
    // Adds a BUCKET_ID filter on top of the paging args. bucketId goes in as a bound string
    // argument, not spliced into the SQL.
    val imagePagingArgs2 = Bundle(imagePagingArgs).apply {
        putString(ContentResolver.QUERY_ARG_SQL_SELECTION,
            MediaStore.MediaColumns.BUCKET_ID + " = ?")
        putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, arrayOf(bucketId.toString()))
    }

    // A bucketId equal to pictureRequestCode selects images from all buckets; any other value is
    // treated as a real bucket id.
    return if (bucketId == MediaChooserConfig.instance.pictureRequestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.contentResolver.query(
                getDefaultUri(), imageColumns, imagePagingArgs, null)
        } else {
            context.contentResolver.query(
                getDefaultUri(), imageColumns, null, null, imageOrder)
        }
    } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.contentResolver.query(
                getDefaultUri(), imageColumns, imagePagingArgs2, null)
        } else {
            context.contentResolver.query(
                getDefaultUri(), imageColumns,
                "${MediaStore.MediaColumns.BUCKET_ID} = ?", arrayOf(bucketId.toString()),
                imageOrder)
        }
    }
}

fun MediaQueryRepository.getVideoPagingQueryCursor(
    context: Context,
    bucketId: Int,
    offset: Int
): Cursor? {
    val videoOrder = "${MediaStore.MediaColumns.DATE_ADDED} DESC LIMIT ${getMaxSelectCount()} OFFSET $offset"

    val videoPagingArgs = Bundle(videoSortArgs).apply {
        putInt(ContentResolver.QUERY_ARG_LIMIT, getMaxSelectCount())
        putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
    }
    val videoPagingArgs2 = Bundle(videoPagingArgs).apply {
        putString(ContentResolver.QUERY_ARG_SQL_SELECTION,
            MediaStore.MediaColumns.BUCKET_ID + " = ?")
        putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, arrayOf(bucketId.toString()))
    }

    // Uses the same split as the image query, keyed on videoRequestCode.
    return if (bucketId == MediaChooserConfig.instance.videoRequestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.contentResolver.query(
                getCameraOutputUri(),
                videoColumns, videoPagingArgs, null)
        } else {
            context.contentResolver.query(
                getCameraOutputUri(),
                videoColumns, null, null, videoOrder)
        }
    } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.contentResolver.query(
                getCameraOutputUri(),
                videoColumns, videoPagingArgs2, null)
        } else {
            context.contentResolver.query(
                getCameraOutputUri(),
                videoColumns, MediaStore.MediaColumns.BUCKET_ID + " = ?",
                arrayOf(bucketId.toString()), videoOrder)
        }
    }
}

fun MediaQueryRepository.getMixFilePagingQueryCursor(
    context: Context,
    bucketId: Int,
    offset: Int,
): Cursor? {
    // Joining both column lists repeats _ID, DATA and others, so distinct keeps one of each.
    // MEDIA_TYPE is added so each row can be told apart as image or video.
    val mixColumns = (imageColumns + videoColumns + MediaStore.Files.FileColumns.MEDIA_TYPE).distinct().toTypedArray()

    val mixOrder =
        "${MediaStore.MediaColumns.DATE_ADDED} DESC LIMIT ${getMaxSelectCount()} OFFSET $offset"

    // The two placeholders are bound to the image and video MEDIA_TYPE constants, which leaves out
    // other file types.
    val selectSql =
        "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?"
    val selectArgs = arrayOf(
        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())

    // Unlike the single-type queries, this Bundle is built inline because it also carries the
    // selection.
    val mixArgs = Bundle().apply {
        putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selectSql)
        putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectArgs)
        putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.MediaColumns.DATE_ADDED))
        putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
        putInt(ContentResolver.QUERY_ARG_LIMIT, getMaxSelectCount())
        putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
    }

    // The OR clause is parenthesised before AND is appended. Without the parentheses, SQL reads
    // "image OR (video AND bucket)", and images from every bucket would pass.
    val mixArgs2 = Bundle(mixArgs).apply {
        // Extend the limited condition.
        putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "($selectSql) AND ${MediaStore.MediaColumns.BUCKET_ID} = ?")
        // Argument order must follow the placeholders: image type, video type, then bucketId.
        putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectArgs + bucketId.toString())
    }

    // A bucketId equal to galleryRequestCode means no bucket filter, so mixed media from every
    // bucket is returned.
    return if (bucketId == MediaChooserConfig.instance.galleryRequestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.contentResolver.query(getVideoOutputUri(), mixColumns, mixArgs, null)
        } else {
            // Below R, the same selection and arguments are passed positionally, and paging rides
            // on mixOrder.
            context.contentResolver.query(getVideoOutputUri(), mixColumns, selectSql,
                selectArgs, mixOrder
            )
        }
    } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.contentResolver.query(getVideoOutputUri(), mixColumns, mixArgs2, null)
        } else {
            // The pre-R selection repeats the parenthesised form used in mixArgs2 for the same
            // reason.
            context.contentResolver.query(getVideoOutputUri(), mixColumns,
                "($selectSql) AND ${MediaStore.MediaColumns.BUCKET_ID} = ?",
                selectArgs + bucketId.toString(), mixOrder
            )
        }
    }
}

/**
 * Returns at most one row, the newest by DATE_ADDED, from onlyQueryUri. The column set is picked
 * by mediaChooserType.
 */
fun MediaQueryRepository.getOneFileQueryCursor(
    context: Context,
    mediaChooserType: MediaChooserType,
    onlyQueryUri: Uri
) =
    when (mediaChooserType) {
        MediaChooserType.PICTURE ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // imageLimitArgs is a shared file-level Bundle passed as is, so it must not be
                // changed here.
                context.contentResolver.query(onlyQueryUri, imageColumns, imageLimitArgs, null)
            } else {
                context.contentResolver.query(
                    onlyQueryUri, imageColumns, null, null,
                    "${MediaStore.MediaColumns.DATE_ADDED} DESC LIMIT 1")
            }
        MediaChooserType.VIDEO -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.contentResolver.query(onlyQueryUri, videoColumns, videoLimitArgs, null)
            } else {
                context.contentResolver.query(
                    onlyQueryUri, videoColumns, null, null,
                    "${MediaStore.MediaColumns.DATE_ADDED} DESC LIMIT 1")
            }
        }
    }
