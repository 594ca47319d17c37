package com.bytedance.i18n.ugc.publish.permission.viewmodel;

import androidx.lifecycle.ae;
import androidx.lifecycle.ap;

public final class PermissionHintViewModel extends ap {
    public final ae<Integer> iconRes = new ae<>();
    public final ae<Integer> textRes = new ae<>();
    public final ae<Boolean> visible = new ae<>();
    public final ae<Boolean> enabled = new ae<>();

    public final ae<Integer> getIconRes() {
        return iconRes;
    }

    public final ae<Integer> getTextRes() {
        return textRes;
    }

    public final ae<Boolean> getVisible() {
        return visible;
    }

    public final ae<Boolean> getEnabled() {
        return enabled;
    }

    public PermissionHintViewModel() {
        // Mask 15 sets all four bits, so every field starts at its default: icon 2, text 2,
        // visible true, enabled true.
        setValues$default(this, 0, 0, false, false, 15, null);
    }

    private final void setValues(int iconRes2, int textRes2, boolean visible2, boolean enabled2) {
        this.iconRes.b(Integer.valueOf(iconRes2));
        this.textRes.b(Integer.valueOf(textRes2));
        this.visible.b(Boolean.valueOf(visible2));
        this.enabled.b(Boolean.valueOf(enabled2));
    }

    /**
     * Each mask bit swaps one argument for its default: 1 icon, 2 text, 4 visible, 8 enabled. The
     * last parameter is ignored.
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
