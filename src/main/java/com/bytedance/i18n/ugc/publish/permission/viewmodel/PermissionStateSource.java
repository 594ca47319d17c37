/*
 * Lets consumers observe permission state through read-only LiveData instead of the writable
 * holder.
 */
package com.bytedance.i18n.ugc.publish.permission.viewmodel;

import androidx.lifecycle.LiveData;

import com.bytedance.i18n.ugc.publish.permission.model.UgcPublishPermissionItem;

public interface PermissionStateSource {
  LiveData<UgcPublishPermissionItem> getPermissionLiveData();
}
