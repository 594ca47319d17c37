/*
 * Declares what a link preview screen works with: the preview item as read-only LiveData, a
 * writable loading flag, and a dismiss action.
 */
package com.bytedance.i18n.ugc.publish.linkpreview.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.i18n.ugc.publish.linkpreview.bean.UgcPublishLinkPreviewItem;

public interface LinkPreviewViewModel {
  LiveData<UgcPublishLinkPreviewItem> getPreviewItem();

  MutableLiveData<Boolean> getLoadingState();

  void dismiss();
}
