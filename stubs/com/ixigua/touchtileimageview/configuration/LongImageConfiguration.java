/*
 * Stands in for the touch-tile image view library's configuration for tall images: the image fills
 * the view's width from the top, and the rest is reached by scrolling.
 */
package com.ixigua.touchtileimageview.configuration;

import android.graphics.RectF;

public class LongImageConfiguration extends ImageConfiguration {
    @Override
    public RectF getInitialRect(int viewWidth, int viewHeight, float aspectRatio) {
        if (aspectRatio <= 0f) {
            return new RectF(0, 0, viewWidth, viewHeight);
        }
        return new RectF(0, 0, viewWidth, viewWidth / aspectRatio);
    }
}
