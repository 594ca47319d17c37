package com.ss.android.kit.app.core.utils.value

import com.ss.android.buzz.BuzzUserInfo2

/**
 * A user that is missing or has no id, so nothing of it can be shown.
 */
fun BuzzUserInfo2?.isInvalid(): Boolean = this == null || userId <= 0
