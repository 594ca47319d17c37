/*
 * Creates a link preview view model for a given ViewModelStoreOwner.
 */
package com.bytedance.i18n.ugc.publish.linkpreview.viewmodel;

import androidx.lifecycle.ViewModelStoreOwner;

public interface LinkPreviewViewModelFactory {
  LinkPreviewViewModel createViewModel(ViewModelStoreOwner vmStore);
}
