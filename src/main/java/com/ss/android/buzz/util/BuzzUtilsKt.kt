/*
 * Standalone helpers for time text, stream reading, tinting, action bar style lookup and fragment
 * arguments; the @JvmName functions forward to the extensions with the receiver as a normal
 * parameter, renamed since both would otherwise compile to the same JVM signature.
 */
package com.ss.android.buzz.util

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.ss.android.buzz.BuzzSettings
import com.ss.android.framework.statistic.EventParamHelper
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Pads minutes and seconds to two digits without wrapping hours, so 125 gives "02:05", 0 gives
 * "00:00" and 3725 gives "62:05".
 */
fun formatTime(second: Int): String {
    val sb = StringBuilder()
    val min = second / 60
    val sec = second % 3600 % 60
    if (min >= 10) {
        sb.append(min)
    } else if (min > 0) {
        sb.append(0).append(min)
    } else {
        sb.append(0).append(0)
    }
    sb.append(":")
    if (sec >= 10) {
        sb.append(sec)
    } else if (sec > 0) {
        sb.append(0).append(sec)
    } else {
        sb.append(0).append(0)
    }
    return sb.toString()
}

/**
 * Lines are joined with no separator; an IOException ends reading and returns what was read so
 * far, and errors on close are ignored.
 */
fun readStreamToString(stream: InputStream?): String {
    val sb = StringBuilder()
    var reader: BufferedReader? = null
    try {
        reader = BufferedReader(InputStreamReader(stream))
        var line: String? = reader.readLine()
        while (line != null) {
            sb.append(line)
            line = reader.readLine()
        }
    } catch (exception: IOException) {
    } finally {
        try {
            reader?.close()
        } catch (exception: IOException) {
        }
    }
    return sb.toString()
}

fun tintDrawable(drawable: Drawable, color: Int): Drawable {
    val newDrawable = DrawableCompat.wrap(drawable)
    // Mutating before tinting keeps the tint off other drawables sharing the same state.
    DrawableCompat.setTint(newDrawable.mutate(), color)
    return newDrawable
}

fun BuzzSettings.getActionBarStyleValue(key: String?): String? {
    // A null key returns null without reading the settings.
    return key?.let { (buzzActionBarStyleConfig.value as BuzzSettings.ActionBarStyleConfig).getCategoryStyleMap()?.get(it) }
}

@JvmName("getActionBarStyleValueOf")
fun getActionBarStyleValue(settings: BuzzSettings, key: String?): String? = settings.getActionBarStyleValue(key)

fun Fragment.assembleFragmentArguments(bundle: Bundle, helper: EventParamHelper) {
    helper.toBundle(bundle)
    this.arguments = bundle
}

@JvmName("assembleFragmentArgumentsOf")
fun assembleFragmentArguments(fragment: Fragment, bundle: Bundle, helper: EventParamHelper) =
    fragment.assembleFragmentArguments(bundle, helper)
