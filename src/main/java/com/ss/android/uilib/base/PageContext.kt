package com.ss.android.uilib.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine context of the page a fragment shows: a page fragment's own scope, cancelled in its
 * onDestroy, else the fragment's lifecycle scope. Work started under it stops with the page.
 */
fun getPageContext(fragment: Fragment): CoroutineContext =
    (fragment as? CoroutineScope)?.coroutineContext ?: fragment.lifecycleScope.coroutineContext

/**
 * The coroutine context of a fragment's own work: its lifecycle scope's, cancelled when it is
 * destroyed.
 */
fun Fragment.fragmentCoroutineContext(): CoroutineContext = lifecycleScope.coroutineContext
