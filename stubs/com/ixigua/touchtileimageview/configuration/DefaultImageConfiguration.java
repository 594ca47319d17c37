/*
 * Stands in for the touch-tile image view library's default configuration: the whole image fits the
 * view, centred.
 */
package com.ixigua.touchtileimageview.configuration;

import android.graphics.RectF;

public class DefaultImageConfiguration extends ImageConfiguration {
    @Override
    public RectF getInitialRect(int viewWidth, int viewHeight, float aspectRatio) {
        if (aspectRatio <= 0f || viewWidth <= 0 || viewHeight <= 0) {
            return new RectF(0, 0, viewWidth, viewHeight);
        }
        float width = viewWidth;
        float height = width / aspectRatio;
        if (height > viewHeight) {
            height = viewHeight;
            width = height * aspectRatio;
        }
        float left = (viewWidth - width) / 2f;
        float top = (viewHeight - height) / 2f;
        return new RectF(left, top, left + width, top + height);
    }
}
