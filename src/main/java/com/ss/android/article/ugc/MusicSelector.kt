package com.ss.android.article.ugc

import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.EventParamHelper
import kotlinx.coroutines.Deferred

/**
 * Opens the music store for a post and answers with the music picked there.
 */
interface MusicSelector {
    fun select(activity: FragmentActivity, param: MusicStoreParam, helper: EventParamHelper): Deferred<MusicSelectResult>

    /**
     * The store's answer: whether it opened, its activity result code and the picked music.
     */
    class MusicSelectResult(val isSuccess: Boolean, val resultCode: Int, val data: MusicPayload?)

    class MusicPayload(val music: BuzzMusic?)
}
