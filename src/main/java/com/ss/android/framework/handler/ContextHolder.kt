package com.ss.android.framework.handler

/**
 * A page's main-thread handler, held by the page and holding it weakly: messages reach the page
 * through Checks.handleMessage while it lives.
 */
class ContextHolder(checks: Checks) : FragmentMessageHandler(checks) {
    interface Checks : FragmentMessageHandler.Callback
}
