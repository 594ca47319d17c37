package com.ss.android.uilib.base

/**
 * The older name of ContextHelper: a page's coroutine context (from(context)).
 */
typealias UiCoroutineContext = ContextHelper
