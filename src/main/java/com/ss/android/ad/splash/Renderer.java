package com.ss.android.ad.splash;

import android.widget.ImageView;

/**
 * Shows a splash ad's image file (a path) in the SDK's image view; the app decodes it.
 */
public interface Renderer {
    void displayImage(ImageView imageView, String path, int imageType, ImageLoader callback);

    void displayImageWithExtra(ImageView imageView, String path, int imageType, String extra, ImageLoader callback);
}
