package com.ss.android.uilib.util

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The date formats the views parse and show dates in.
 */
object DateTimeFormat {
    /** "yyyy-MM-dd", e.g. 1999-03-07. */
    val isoDateFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.US)
}
