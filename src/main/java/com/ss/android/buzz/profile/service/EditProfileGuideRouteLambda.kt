/*
 * A function on a Bundle that ignores the extras and returns Unit.
 */
package com.ss.android.buzz.profile.service

import android.os.Bundle

object EditProfileGuideRouteLambda: Function1<Bundle,Unit> {
    override fun invoke(extras: Bundle) = Unit
}
