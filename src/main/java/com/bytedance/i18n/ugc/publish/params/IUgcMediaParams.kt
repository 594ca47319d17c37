/*
 * Parcelable publish params that also carry the post's effect media items.
 */
package com.bytedance.i18n.ugc.publish.params

import android.os.Parcelable
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem

interface IUgcMediaParams : Parcelable {
    val effectMediaItems: List<EffectMediaItem>
}
