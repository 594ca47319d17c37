package com.ss.android.uilib.edittext.at

import android.text.style.ForegroundColorSpan

/**
 * The colour of a mention, topic or link inside a text.
 */
class HeloForegroundColorSpan(color: Int) : ForegroundColorSpan(color)
