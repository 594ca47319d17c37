/*
 * Keeps a permission hint's icon, text, visibility and enabled state, plus the permission page's
 * chosen options, as LiveData for the UI to observe. The constructor fills the four hint fields
 * through the defaults helper, so they hold values before any observer attaches, while the option
 * fields start with no value.
 */
package com.bytedance.i18n.ugc.publish.permission.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class PermissionHintViewModel extends ViewModel {
    public final MutableLiveData<Integer> iconRes = new MutableLiveData<>();
    public final MutableLiveData<Integer> textRes = new MutableLiveData<>();
    public final MutableLiveData<Boolean> visible = new MutableLiveData<>();
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>();
    /**
     * The permission page's choices: who may see the post and who may comment and repost (0 only
     * me, 1 friends, 2 everyone), and whether it may be shared and saved.
     */
    public final MutableLiveData<Integer> allowView = new MutableLiveData<>();
    public final MutableLiveData<Integer> allowComment = new MutableLiveData<>();
    public final MutableLiveData<Boolean> allowShare = new MutableLiveData<>();
    public final MutableLiveData<Boolean> allowSave = new MutableLiveData<>();

    public final MutableLiveData<Integer> getAllowView() {
        return allowView;
    }

    public final MutableLiveData<Integer> getAllowComment() {
        return allowComment;
    }

    public final MutableLiveData<Boolean> getAllowShare() {
        return allowShare;
    }

    public final MutableLiveData<Boolean> getAllowSave() {
        return allowSave;
    }

    public final MutableLiveData<Integer> getIconRes() {
        return iconRes;
    }

    public final MutableLiveData<Integer> getTextRes() {
        return textRes;
    }

    public final MutableLiveData<Boolean> getVisible() {
        return visible;
    }

    public final MutableLiveData<Boolean> getEnabled() {
        return enabled;
    }

    /**
     * Mask 15 sets all four low bits, so every passed argument is ignored: icon and text become 2,
     * and visible and enabled become true.
     */
    public PermissionHintViewModel() {
        setValues$default(this, 0, 0, false, false, 15, null);
    }

    /**
     * It uses setValue, so callers must be on the main thread.
     */
    private final void setValues(int iconRes2, int textRes2, boolean visible2, boolean enabled2) {
        this.iconRes.setValue(Integer.valueOf(iconRes2));
        this.textRes.setValue(Integer.valueOf(textRes2));
        this.visible.setValue(Boolean.valueOf(visible2));
        this.enabled.setValue(Boolean.valueOf(enabled2));
    }

    /**
     * Each set bit of defaultsMask replaces one argument with its default: 1 is icon, 2 is text, 4
     * is visible and 8 is enabled. The trailing Object is never read. For example, mask 5 keeps
     * textRes and enabled as passed but sets icon to 2 and visible to true.
     */
    public static void setValues$default(PermissionHintViewModel viewModel, int iconRes, int textRes, boolean visible, boolean enabled, int defaultsMask, Object obj) {
        if ((defaultsMask & 1) != 0) {
            iconRes = 2;
        }
        if ((defaultsMask & 2) != 0) {
            textRes = 2;
        }
        if ((defaultsMask & 4) != 0) {
            visible = true;
        }
        if ((defaultsMask & 8) != 0) {
            enabled = true;
        }
        viewModel.setValues(iconRes, textRes, visible, enabled);
    }
}
