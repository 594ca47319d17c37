/*
 * Holds the publish screen's media item list and a selected flag in a ViewModel. The list's type
 * is not stored but worked out from the list's current value each time it is asked for.
 */
package com.bytedance.i18n.ugc.publish.media.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem;
import com.ss.android.article.ugc.bean.UgcMediasBean;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MediaItemsViewModel extends ViewModel implements MediaItemsState {
  public final MutableLiveData<List<EffectMediaItem>> mediaItems = new MutableLiveData<>();
  public final MutableLiveData<UgcMediasBean> mediasBean = new MutableLiveData<>();
  public boolean selected = false;

  @Override
  public MutableLiveData<List<EffectMediaItem>> getMediaItems() {
    return mediaItems;
  }

  @Override
  public boolean isSelected() {
    return selected;
  }

  /**
   * The checks run in order, so a single item flagged as both MV and video is reported as MV. A
   * null or empty list gives NULL, and any list of two or more items, videos included, gives
   * IMAGE.
   */
  @Override
  public MediaItemsType getItemsType() {
    List<EffectMediaItem> it = getMediaItems().getValue();
    if (it == null || it.isEmpty()) {
      return MediaItemsType.NULL;
    }

    if (it.size() == 1 && CollectionsKt.first(it).getMediaItem().isMv()) {
      return MediaItemsType.MV;
    }

    if (it.size() == 1 && CollectionsKt.first(it).getMediaItem().isVideo()) {
      return MediaItemsType.SINGLE_VIDEO;
    }

    return MediaItemsType.IMAGE;
  }

  public void setSelected(boolean isSelected) {
    selected = isSelected;
  }
}
