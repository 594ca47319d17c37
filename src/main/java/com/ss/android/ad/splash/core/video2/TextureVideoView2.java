/*
 * A TextureView for video that keeps its own Surface and SurfaceTexture across texture destroy and
 * re-create cycles. The constructor installs an internal listener on the superclass. The
 * overridden setSurfaceTextureListener only stores the caller's listener, which the internal one
 * calls after updating the shared fields surface, surfaceTexture, surfaceReady, playable and
 * surfaceValid. resetSurface clears that state and can release the native objects first.
 */
package com.ss.android.ad.splash.core.video2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;

public class TextureVideoView2 extends TextureView {

    public final String TAG = "TextureVideoView";
    public Context context;
    public int screenHeight;
    public int screenWidth;
    /**
     * Gates most surface handling: isViewAvailable and isPlayable read it, and when it is false
     * the available callback only wraps the incoming texture.
     */
    public boolean available = true;
    /**
     * Set once a surface is attached while the view is available; while it is true, a destroy
     * callback keeps the retained surface for reuse.
     */
    public boolean surfaceReady = false;
    public boolean playable = false;

    // 是否 surface 是有效的
    public boolean surfaceValid = false;

    public Surface surface = null;
    public SurfaceTexture surfaceTexture = null;
    public SurfaceTextureListener surfaceTextureListener;

    public Surface getSurface() {
        return surface;
    }

    /**
     * Stores the caller's listener instead of replacing the internal one, so every callback still
     * passes through the surface bookkeeping first.
     */
    @Override
    public void setSurfaceTextureListener(SurfaceTextureListener surfaceTextureListener)
    {
        this.surfaceTextureListener = surfaceTextureListener;
    }

    public TextureVideoView2(Context context) {
        this(context, null);
    }

    public TextureVideoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDisplayMetrics(context);
        installSurfaceListener();
    }

    private void installSurfaceListener() {
        super.setSurfaceTextureListener(new SurfaceTextureListener()
        {
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface)
            {
                if (surfaceTextureListener != null)
                {
                    surfaceTextureListener.onSurfaceTextureUpdated(surface);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture)
            {
                // A surface that was created but never marked ready is released here; a ready one
                // is kept for the next available callback.
                if (isViewAvailable() && !surfaceReady && surface != null)
                {
                    surface.release();
                    surface = null;
                    surfaceTexture = null;
                }
                surfaceValid = false;
                boolean ret = false;
                if (surfaceTextureListener != null) {
                    ret = surfaceTextureListener.onSurfaceTextureDestroyed(texture);
                }
                // A true result tells TextureView to release the texture, so the references are
                // only dropped, not released again. With no caller listener, false is returned and
                // the texture is kept.
                if (ret) {
                    resetSurface(false);
                }
                return ret;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
                                                    int width,
                                                    int height)
            {
                if (surfaceTextureListener != null)
                {
                    surfaceTextureListener.onSurfaceTextureSizeChanged(surface, width, height);
                }
            }

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture incomeSurface, int width, int height)
            {
                if (isViewAvailable())
                {
                    playable = true;
                    // A retained surface is discarded if it never became ready or is no longer
                    // valid, so a fresh one is created below.
                    if (surface != null && (!surfaceReady || !surface.isValid())) {
                        surface.release();
                        surface = null;
                        surfaceTexture = null;
                    }

                    if (surface == null)
                    {
                        surface = new Surface(incomeSurface);
                        surfaceTexture = incomeSurface;
                    }
                    else
                    {
                        try {
                            // From Jelly Bean on, the existing surface stays in use; on older
                            // versions a new Surface wraps the incoming texture instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                // Reattach the retained texture to this view
                                if (surfaceTexture != null) {
                                    TextureVideoView2.this.setSurfaceTexture(surfaceTexture);
                                }
                            } else {
                                if (surfaceTexture != null) {
                                    surface = new Surface(incomeSurface);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    surfaceValid = true;
                    surfaceReady = true;
                }
                else
                {
                    surface = new Surface(incomeSurface);
                    surfaceTexture = incomeSurface;
                }
                if (surfaceTextureListener != null)
                {
                    // Forwards the retained texture, which after reattachment can differ from the
                    // one just delivered.
                    surfaceTextureListener.onSurfaceTextureAvailable(surfaceTexture, width, height);
                }
            }
        });
    }

    /**
     * True only after an available callback while the view is available, and false again after
     * resetSurface.
     */
    public boolean isPlayable()
    {
        return isViewAvailable() && playable;
    }

    public boolean isViewAvailable()
    {
        return available;
    }

    @Override
    public void setBackgroundDrawable(Drawable background)
    {
        // On N and later every call is ignored; below N a null background is ignored as well.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            if (null == background)
            {
                return;
            }
            super.setBackgroundDrawable(background);
        }
    }

    private void initDisplayMetrics(Context context)
    {
        this.context = context;
        final DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        this.screenHeight = dm.heightPixels;
        this.screenWidth = dm.widthPixels;
    }

    /**
     * With freeSurface set and the view available, it releases the SurfaceTexture and Surface
     * first. In every case it clears the references and the ready and playable flags, leaving
     * surfaceValid unchanged.
     */
    public void resetSurface(boolean freeSurface) {
        if (freeSurface && isViewAvailable())
        {
            if (surfaceTexture != null)
            {
                surfaceTexture.release();
                surfaceTexture = null;
            }
            if (surface != null) {
                surface.release();
                surface = null;
            }
        }
        this.surfaceReady = false;
        this.playable = false;
        this.surface = null;
        this.surfaceTexture = null;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
