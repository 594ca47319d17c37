/*
 * Exposes a media selection as writable LiveData items, a type derived from them, and a selected
 * flag.
 */
package com.bytedance.i18n.ugc.publish.media.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem;

import java.util.List;

public interface MediaItemsState {
  MutableLiveData<List<EffectMediaItem>> getMediaItems();

  MediaItemsType getItemsType();

  boolean isSelected();
}
