/*
 * Stands in for the touch-tile image view library's list-item scale types: how the image showed in
 * the thumbnail (the list item) it opens from and closes to.
 */
package com.ixigua.touchtileimageview.scaletype;

import android.graphics.RectF;

public interface ListItemScaleType {
    /**
     * Where the whole image of the given size lies when the thumbnail rect shows it this way.
     */
    RectF getImageRect(RectF thumbRect, float imageWidth, float imageHeight);
}
