package com.bytedance.i18n.ugc.publish.params;

import android.os.Parcelable;

import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem;

import java.util.List;

/**
 * Parcelable so the media list can travel inside a Parcel.
 */
public interface IUgcMediaParams extends Parcelable {
    List<EffectMediaItem> getMediaItems();
}
