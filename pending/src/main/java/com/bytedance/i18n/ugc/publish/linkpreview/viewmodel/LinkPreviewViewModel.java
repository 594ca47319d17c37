package com.bytedance.i18n.ugc.publish.linkpreview.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ae;

import com.bytedance.i18n.ugc.publish.linkpreview.bean.UgcPublishLinkPreviewItem;

/**
 * Read side of a link preview: the preview item, a loading flag and a dismiss action.
 */
public interface LinkPreviewViewModel {
  LiveData<UgcPublishLinkPreviewItem> getPreviewItem();

  ae<Boolean> getLoadingState();

  void dismiss();
}
