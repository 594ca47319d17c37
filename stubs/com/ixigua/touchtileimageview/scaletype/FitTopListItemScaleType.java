/*
 * Stands in for the touch-tile image view library's fit-top scale type: the image fills the
 * thumbnail's width from its top edge (a tall image's list item shows its top).
 */
package com.ixigua.touchtileimageview.scaletype;

import android.graphics.RectF;

public class FitTopListItemScaleType implements ListItemScaleType {
    public static final FitTopListItemScaleType INSTANCE = new FitTopListItemScaleType();

    @Override
    public RectF getImageRect(RectF thumbRect, float imageWidth, float imageHeight) {
        if (imageWidth <= 0f || imageHeight <= 0f) {
            return new RectF(thumbRect);
        }
        float scale = thumbRect.width() / imageWidth;
        return new RectF(thumbRect.left, thumbRect.top, thumbRect.right, thumbRect.top + imageHeight * scale);
    }
}
