package com.ss.android.buzz.podcast.guide

import android.content.Context
import android.view.ViewStub

interface PodcastGuideService {
    /**
     * Inflates the podcast guide into the stub when the guide is to be shown.
     */
    fun inflateGuide(context: Context, stub: ViewStub)
}
