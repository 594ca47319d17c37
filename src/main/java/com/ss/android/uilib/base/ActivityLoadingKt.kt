package com.ss.android.uilib.base

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ss.android.network.threadpool.ThreadPools
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.CoroutineContext

/**
 * The main-thread context of the page the context belongs to (cancelled with that page).
 */
fun uiCoroutineContext(context: Context): CoroutineContext = ContextHelper.from(context) + ThreadPools.main()

/**
 * The activity's loading dialog over the whole page.
 */
fun showActivityLoading(activity: FragmentActivity) {
    activity.showLoading()
}

fun dismissActivityLoading(activity: FragmentActivity) {
    activity.dismissLoading()
}

/**
 * The fragment's loading dialog over its page.
 */
fun showFragmentLoading(fragment: Fragment) {
    fragment.showLoading()
}

fun dismissFragmentLoading(fragment: Fragment) {
    fragment.dismissLoading()
}

/**
 * Writes the bitmap to file, as PNG when its name ends in .png, else as JPEG; false when it could
 * not be written.
 */
fun saveBitmapToFile(bitmap: Bitmap, file: File): Boolean {
    val format = if (file.name.endsWith(".png", ignoreCase = true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
    return try {
        FileOutputStream(file).use { bitmap.compress(format, 95, it) }
    } catch (e: IOException) {
        false
    }
}
