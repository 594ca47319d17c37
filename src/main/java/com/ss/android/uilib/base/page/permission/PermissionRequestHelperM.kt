/*
 * Suspends the caller until the system answers a runtime permission request and returns one
 * Boolean per permission asked, in the same order. Both request methods follow the same path. They
 * check the current grants first and return at once when all are held. Otherwise they may show a
 * rationale dialog, then register the continuation under a free request code and send the request.
 * The page must pass its results to onRequestPermissionsResult, which finds the code in pending
 * and resumes the caller. Both request methods share pending, requestedCounts and nextRequestCode,
 * and the owner's onDestroy cancels every caller still waiting.
 */
package com.ss.android.uilib.base.page.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.SparseArray
import android.util.SparseIntArray
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Runtime permission requests (API 23 and up). Each request gets its own request code; the
 * continuation resumes when the page hands on the matching result, and is cancelled when the
 * owner is destroyed first.
 */
internal class PermissionRequestHelperM(
    private val context: Context,
    owner: LifecycleOwner
) : PermissionRequestHelper {

    /**
     * Maps each request code to its waiting caller; an entry lives from register until its result
     * arrives, its coroutine is cancelled or the owner is destroyed.
     */
    private val pending = SparseArray<CancellableContinuation<BooleanArray>>()
    /**
     * How many permissions were asked under each code, so the result has that length even when the
     * system answers with empty arrays; entries are only overwritten when a code is reused, never
     * removed.
     */
    private val requestedCounts = SparseIntArray()
    /**
     * Where register starts looking for a free code; it wraps from LAST_REQUEST_CODE back to
     * FIRST_REQUEST_CODE.
     */
    private var nextRequestCode = FIRST_REQUEST_CODE

    init {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Copied to a list first: cancel runs the handler set in register, which removes
                // the entry from pending, so walking pending directly would shift its indices
                // mid-loop.
                val continuations = (0 until pending.size()).map { pending.valueAt(it) }
                for (continuation in continuations) {
                    continuation.cancel()
                }
                pending.clear()
            }
        })
    }

    override suspend fun requestPermissions(
        activity: Activity,
        permissions: Array<out String>,
        messageProvider: ((context: Context, permissions: Array<out String>) -> String?)?
    ): BooleanArray {
        val granted = activity.checkPermissionsGranted(permissions)
        // Example: asking for two permissions that are both held returns [true, true] with no
        // dialog and no system request.
        if (granted.all { it }) {
            return granted
        }
        // Only permissions not yet granted are checked for a rationale, and one such permission is
        // enough to show the dialog.
        val needsRationale = permissions.filterIndexed { index, _ -> !granted[index] }
            .any { activity.shouldShowRequestPermissionRationale(it) }
        // When the user turns the explanation down, the current grants come back and the system is
        // never asked.
        if (needsRationale && !confirmRationale(activity, permissions, messageProvider)) {
            return granted
        }
        return suspendCancellableCoroutine { continuation ->
            activity.requestPermissions(
                permissions,
                register(continuation).also { requestedCounts.put(it, permissions.size) }
            )
        }
    }

    override suspend fun requestPermissions(
        fragment: Fragment,
        permissions: Array<out String>,
        messageProvider: ((context: Context, permissions: Array<out String>) -> String?)?
    ): BooleanArray {
        // Falls back to the helper's context when the fragment is not attached.
        val fragmentContext = fragment.context ?: context
        val granted = fragmentContext.checkPermissionsGranted(permissions)
        if (granted.all { it }) {
            return granted
        }
        val needsRationale = permissions.filterIndexed { index, _ -> !granted[index] }
            .any { fragment.shouldShowRequestPermissionRationale(it) }
        if (needsRationale && !confirmRationale(fragmentContext, permissions, messageProvider)) {
            return granted
        }
        // The spread copies Array<out String> into the Array<String> that the fragment call takes.
        return suspendCancellableCoroutine { continuation ->
            @Suppress("DEPRECATION")
            fragment.requestPermissions(
                arrayOf(*permissions),
                register(continuation).also { requestedCounts.put(it, permissions.size) }
            )
        }
    }

    override fun onRequestPermissionsResult(
        context: Context,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results for codes not in pending (another component's request, or one already cancelled)
        // are ignored.
        val continuation = pending.get(requestCode) ?: return
        pending.remove(requestCode)
        // An interrupted request comes back with empty arrays: every permission counts as refused.
        val result = BooleanArray(requestedCounts.get(requestCode, permissions.size)) {
            grantResults.getOrNull(it) == PackageManager.PERMISSION_GRANTED
        }
        continuation.resume(result)
    }

    /**
     * Shows the explanation given by messageProvider; true when the user goes on to the system
     * request, and also when there is nothing to explain.
     */
    private suspend fun confirmRationale(
        context: Context,
        permissions: Array<out String>,
        messageProvider: ((context: Context, permissions: Array<out String>) -> String?)?
    ): Boolean {
        // With no provider, or a provider that returns null, the request goes straight on to the
        // system.
        val message = messageProvider?.invoke(context, permissions) ?: return true
        return suspendCancellableCoroutine { continuation ->
            val dialog = AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ -> continuation.resumeOnce(true) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> continuation.resumeOnce(false) }
                .setOnDismissListener { continuation.resumeOnce(false) }
                .show()
            // Cancelling the caller closes the dialog; the dismiss listener then fires, but
            // resumeOnce ignores it.
            continuation.invokeOnCancellation { dialog.dismiss() }
        }
    }

    private fun CancellableContinuation<Boolean>.resumeOnce(value: Boolean) {
        // A button click also dismisses the dialog, so the dismiss listener calls again; isActive
        // turns false after the first resume, so only the first value counts.
        if (isActive) {
            resume(value)
        }
    }

    /**
     * Takes the first code not in pending, searching upward from nextRequestCode. Example: with
     * nextRequestCode at 0xFF and 0xFF in use, it takes 0x40 if that code is free.
     */
    private fun register(continuation: CancellableContinuation<BooleanArray>): Int {
        var requestCode = nextRequestCode
        while (pending.get(requestCode) != null) {
            requestCode = if (requestCode == LAST_REQUEST_CODE) FIRST_REQUEST_CODE else requestCode + 1
        }
        nextRequestCode = if (requestCode == LAST_REQUEST_CODE) FIRST_REQUEST_CODE else requestCode + 1
        pending.put(requestCode, continuation)
        // Once the caller is cancelled, its code frees up and a late result for it is ignored.
        continuation.invokeOnCancellation { pending.remove(requestCode) }
        return requestCode
    }

    companion object {
        // Fragments keep only the low 8 bits of their own request codes for themselves.
        private const val FIRST_REQUEST_CODE = 0x40
        /**
         * Codes run from FIRST_REQUEST_CODE to this value inclusive.
         */
        private const val LAST_REQUEST_CODE = 0xFF
    }
}
