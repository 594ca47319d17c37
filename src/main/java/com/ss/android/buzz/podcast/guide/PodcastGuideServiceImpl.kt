package com.ss.android.buzz.podcast.guide

import android.content.Context
import android.view.ViewStub
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.podcast.inflate.PodCastViewStubInflater

/**
 * The main page's podcast stub is filled by the podcast view inflater; without one bound the stub
 * stays uninflated.
 */
@ServiceBinding(PodcastGuideService::class)
class PodcastGuideServiceImpl : PodcastGuideService {
    override fun inflateGuide(context: Context, stub: ViewStub) {
        ServiceFactory.getServiceOrNull(PodCastViewStubInflater::class.java)?.inflate(context, stub)
    }
}
