package com.ss.android.ad.splash.core.video2;

import android.view.ViewGroup;

/**
 * A view that a splash video is drawn on.
 */
public interface VideoSurfaceHolder {
    void setSurfaceLayoutParams(ViewGroup.LayoutParams params);
}
