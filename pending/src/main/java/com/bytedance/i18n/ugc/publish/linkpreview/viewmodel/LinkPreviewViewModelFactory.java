package com.bytedance.i18n.ugc.publish.linkpreview.viewmodel;

import androidx.lifecycle.av;

public interface LinkPreviewViewModelFactory {
  /**
   * Creates a LinkPreviewViewModel from the vmStore the caller passes in.
   */
  LinkPreviewViewModel createViewModel(av vmStore);
}
