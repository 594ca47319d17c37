package com.bytedance.i18n.ugc.publish.music.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.buzz.BuzzMusic

/**
 * Activity-scoped holder of the publish page's music (MusicViewModelFactoryImpl hands it out).
 */
class DefaultMusicViewModel : ViewModel(), MusicViewModel {
    override val music = MutableLiveData<BuzzMusic>()
}
