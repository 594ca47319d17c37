/*
 * Bound through ServiceBinding as the PodCastViewStubInflater whose inflate leaves the given
 * ViewStub untouched.
 */
package com.ss.android.buzz.podcast.inflate

import android.content.Context
import android.view.ViewStub
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(PodCastViewStubInflater::class)
class DefaultAudioPlayViewInflater : PodCastViewStubInflater {

    override fun inflate(context: Context, audioPlayView: ViewStub) {}
}
