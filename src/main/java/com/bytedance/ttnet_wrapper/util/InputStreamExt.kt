/*
 * Reads the whole stream as UTF-8 text without closing it, so the caller keeps ownership.
 */
package com.bytedance.ttnet_wrapper.util

import java.io.InputStream
import java.io.InputStreamReader

internal fun InputStream.readText() = InputStreamReader(this, Charsets.UTF_8).readText()
