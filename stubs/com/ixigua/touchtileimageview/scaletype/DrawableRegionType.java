/*
 * Stands in for the touch-tile image view library's region scale type: the thumbnail showed one
 * region of the image (given in an image of regionSourceWidth x regionSourceHeight), so the image
 * is placed to put that region on the thumbnail.
 */
package com.ixigua.touchtileimageview.scaletype;

import android.graphics.Rect;
import android.graphics.RectF;

public class DrawableRegionType implements ListItemScaleType {
    private final int drawableWidth;
    private final int drawableHeight;
    private final int regionSourceWidth;
    private final int regionSourceHeight;
    private final Rect region;

    public DrawableRegionType(int drawableWidth, int drawableHeight, int regionSourceWidth, int regionSourceHeight, Rect region) {
        if (region.width() <= 0 || region.height() <= 0) {
            throw new IllegalArgumentException("empty region " + region);
        }
        this.drawableWidth = drawableWidth;
        this.drawableHeight = drawableHeight;
        this.regionSourceWidth = regionSourceWidth;
        this.regionSourceHeight = regionSourceHeight;
        this.region = region;
    }

    @Override
    public RectF getImageRect(RectF thumbRect, float imageWidth, float imageHeight) {
        // The region in the drawn image's own size, then scaled onto the thumbnail.
        float toImageX = (float) drawableWidth / regionSourceWidth;
        float toImageY = (float) drawableHeight / regionSourceHeight;
        float scaleX = thumbRect.width() / (region.width() * toImageX);
        float scaleY = thumbRect.height() / (region.height() * toImageY);
        float left = thumbRect.left - region.left * toImageX * scaleX;
        float top = thumbRect.top - region.top * toImageY * scaleY;
        return new RectF(left, top, left + drawableWidth * scaleX, top + drawableHeight * scaleY);
    }
}
