/*
 * Bound as the MusicPlayerManagerFactory service. Each call builds a new UgcMusicAdapter, so every
 * caller gets its own player, lifecycle binding and callback list.
 */
package com.ss.android.application.article.music.ugc

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.article.ugc.music.MusicPlayerManager2
import com.ss.android.article.ugc.music.MusicPlayerManagerFactory
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(MusicPlayerManagerFactory::class)
class UgcMusicProvider : MusicPlayerManagerFactory {
    override fun getMusicPlayerManager(activity: FragmentActivity, position: String, eventParams: EventParamHelper?): MusicPlayerManager2 =
            UgcMusicAdapter(activity, position, eventParams)
}
