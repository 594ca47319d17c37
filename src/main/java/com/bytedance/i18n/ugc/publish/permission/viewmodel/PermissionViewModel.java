/*
 * Stores the publish permission item in one MutableLiveData, handed out read-only through
 * PermissionStateSource and writable through its own getter. Two plain flags, allowed and
 * rationaleShown, both start true; they are fields rather than LiveData, so changing them notifies
 * no observer.
 */
package com.bytedance.i18n.ugc.publish.permission.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.i18n.ugc.publish.permission.model.UgcPublishPermissionItem;

public final class PermissionViewModel extends ViewModel implements PermissionStateSource {
    public final MutableLiveData<UgcPublishPermissionItem> permissionState = new MutableLiveData<>();
    public boolean allowed = true;
    public boolean rationaleShown = true;

    /**
     * Returns the same instance as getPermissionState, so a value set there reaches observers of
     * this view.
     */
    @Override
    public LiveData<UgcPublishPermissionItem> getPermissionLiveData() {
        return getPermissionState();
    }

    public MutableLiveData<UgcPublishPermissionItem> getPermissionState() {
        return permissionState;
    }

    public final boolean isAllowed() {
        return allowed;
    }

    public final boolean isRationaleShown() {
        return rationaleShown;
    }

    public final void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public final void setRationaleShown(boolean rationaleShown) {
        this.rationaleShown = rationaleShown;
    }
}
