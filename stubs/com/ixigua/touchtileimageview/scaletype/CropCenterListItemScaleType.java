/*
 * Stands in for the touch-tile image view library's crop-centre scale type: the image covers the
 * thumbnail, centred, its overflow cut off.
 */
package com.ixigua.touchtileimageview.scaletype;

import android.graphics.RectF;

public class CropCenterListItemScaleType implements ListItemScaleType {
    public static final CropCenterListItemScaleType INSTANCE = new CropCenterListItemScaleType();

    @Override
    public RectF getImageRect(RectF thumbRect, float imageWidth, float imageHeight) {
        if (imageWidth <= 0f || imageHeight <= 0f) {
            return new RectF(thumbRect);
        }
        float scale = Math.max(thumbRect.width() / imageWidth, thumbRect.height() / imageHeight);
        float width = imageWidth * scale;
        float height = imageHeight * scale;
        float left = thumbRect.centerX() - width / 2f;
        float top = thumbRect.centerY() - height / 2f;
        return new RectF(left, top, left + width, top + height);
    }
}
