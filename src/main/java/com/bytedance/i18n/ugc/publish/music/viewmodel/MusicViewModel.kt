package com.bytedance.i18n.ugc.publish.music.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ss.android.buzz.BuzzMusic

/**
 * The music picked for the post on the publish page, shared by its sections.
 */
interface MusicViewModel {
    val music: MutableLiveData<BuzzMusic>
}
