package com.ss.android.buzz.podcast.guide

import android.content.Context
import android.view.ViewStub
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(PodcastGuideService::class)
class PodcastGuideServiceImpl : PodcastGuideService {
    // The code has no podcast guide layout, so the stub stays uninflated.
    override fun inflateGuide(context: Context, stub: ViewStub) {
    }
}
