package com.ss.android.ad.splash.core.video2;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A page of the splash video pager: the texture view its player draws on. It is not opaque, so
 * the ad's picture under it shows until a frame is drawn.
 */
public class BDASplashVideoView extends TextureVideoView2 implements VideoSurfaceHolder {

    public BDASplashVideoView(Context context) {
        super(context);
        setOpaque(false);
    }

    @Override
    public void setSurfaceLayoutParams(ViewGroup.LayoutParams params) {
        setLayoutParams(params);
    }
}
