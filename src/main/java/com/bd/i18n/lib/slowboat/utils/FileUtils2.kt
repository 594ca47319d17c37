@file:JvmName("FileUtils2")

package com.bd.i18n.lib.slowboat.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.io.File
import org.json.JSONObject

fun isReadableFile(file: File): Boolean {
    return try {
        // Empty files count as unreadable, and any exception thrown by a file check yields false.
        file.exists() && file.length() > 0 && file.isFile && file.canRead()
    } catch (e: Exception) {
        false
    }
}

fun isReadableFilePath(filePath: String): Boolean {
    // A path the File constructor rejects is reported as not readable.
    val f = try {
        File(filePath)
    } catch (e: Exception) {
        null
    }
    return f?.let { isReadableFile(it) } ?: false
}

// `observeUntil` is similar to `observe` except that it StopsObserving after the given block
// return `true`
// Note, the block may not be called again after it return `true`
fun <T> LiveData<T>.observeUntil(terminate: (t: T) -> Boolean) {
    UntilObserver(this, terminate)
}

// Passes on the first value, then only values for which isDistinct(last, new) returns true.
fun <T> LiveData<T>.toDistinct(isDistinct: (old: T, new: T) -> Boolean): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this, object : Observer<T> {
        // lastValue alone can't mark the first emission because T may be nullable, so a separate
        // flag does.
        var initialized = false
        var lastValue: T? = null

        override fun onChanged(value: T) {
            if (!initialized) {
                lastValue = value
                initialized = true
                result.postValue(lastValue)
            } else if (isDistinct(lastValue as T, value)) {
                lastValue = value
                result.postValue(lastValue)
            }
        }
    })
    return result
}

fun JSONObject.mergeJson(obj: JSONObject?): JSONObject {
    // Keys already present here are overwritten by the values from obj. A null obj leaves this
    // object unchanged.
    obj?.forEachJsonEntry { key, value -> put(key, value) }
    return this
}

fun MutableMap<String, Any>.putJsonInto(obj: JSONObject?) {
    obj?.forEachJsonEntry { key, value -> put(key, value) }
}

fun JSONObject.forEachJsonEntry(action: (String, Any) -> Unit) {
    // names() is null for an empty object, so nothing is visited.
    val keys = names() ?: return
    val len = keys.length()
    for (i in 0 until len) {
        val key = keys.get(i) as String
        // JSONObject.NULL is a non-null value and is passed through to action.
        val obj = opt(key) ?: continue
        action(key, obj)
    }
}

fun Boolean.booleanToInt(): Int {
    return if (this) 1 else 0
}
