/*
 * Implementers expose a BuzzMusic, which is null when they have none.
 */
package com.bytedance.i18n.ugc.bean

import com.ss.android.buzz.BuzzMusic

/**
 * 实现该接口都能获取BuzzMusic
 */
interface UgcMusicProvider {
    val music: BuzzMusic?
}
