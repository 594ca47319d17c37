package com.bytedance.i18n.utils.startasync

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.StartActivityFragment
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The Deferred completes when the started activity returns its result to the fragment-based
 * helper.
 */
fun <T : FragmentActivity> T.startActivityAsync(
    intent: Intent,
    options: Bundle?
): Deferred<StartActivityResult<T>> {
    return StartActivityFragment.a.a(this, intent, options)
}

fun <T : FragmentActivity> T.startActivityForResult(
    intent: Intent,
    options: Bundle? = null,
    onResult: (T, Boolean, Int, Intent?) -> Unit
) {
    // onResult runs inside this coroutine on ThreadPools.dispatcher(), not on the caller's thread.
    GlobalScope.launch(ThreadPools.dispatcher()) {
        val result = startActivityAsync(intent, options).await()
        // The result holds the activity weakly, so it can be gone by now; then onResult is
        // never called.
        val activity = result.activity ?: return@launch
        // The flag tells whether the result was delivered to another activity instance than the caller
        onResult(activity, this@startActivityForResult != result.activity, result.resultCode, result.data)
    }
}
