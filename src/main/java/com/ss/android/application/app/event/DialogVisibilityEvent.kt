package com.ss.android.application.app.event

/**
 * A share panel was shown (visible) or went away.
 */
class DialogVisibilityEvent(val visible: Boolean)
