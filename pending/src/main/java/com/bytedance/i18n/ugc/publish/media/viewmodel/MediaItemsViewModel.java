package com.bytedance.i18n.ugc.publish.media.viewmodel;

import androidx.lifecycle.ae;
import androidx.lifecycle.ap;

import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem;
import com.ss.android.article.ugc.bean.UgcMediasBean;

import java.util.List;

import kotlin.collections.m;

public final class MediaItemsViewModel extends ap implements MediaItemsState {
  public final ae<List<EffectMediaItem>> mediaItems = new ae<>();
  public final ae<UgcMediasBean> mediasBean = new ae<>();
  public boolean selected = false;

  @Override
  public ae<List<EffectMediaItem>> getMediaItems() {
    return mediaItems;
  }

  @Override
  public boolean isSelected() {
    return selected;
  }

  /**
   * Worked cases: null or empty gives NULL; two videos give IMAGE; one item that is neither MV nor
   * video gives IMAGE.
   */
  @Override
  public MediaItemsType getItemsType() {
    List<EffectMediaItem> it = getMediaItems().d();
    if (it == null || it.isEmpty()) {
      return MediaItemsType.NULL;
    }

    // The MV check comes before the video check, so a single item reporting both is classed MV.
    if (it.size() == 1 && m.f(it).getMediaItem().isMv()) {
      return MediaItemsType.MV;
    }

    if (it.size() == 1 && m.f(it).getMediaItem().isVideo()) {
      return MediaItemsType.SINGLE_VIDEO;
    }

    // Any list with more than one item ends here, whatever the media kinds.
    return MediaItemsType.IMAGE;
  }

  public void setSelected(boolean isSelected) {
    selected = isSelected;
  }
}
