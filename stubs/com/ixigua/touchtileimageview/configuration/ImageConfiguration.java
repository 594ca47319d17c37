/*
 * Stands in for the touch-tile image view library's image configuration: where an image of a given
 * size sits in the view before the user zooms it.
 */
package com.ixigua.touchtileimageview.configuration;

import android.graphics.RectF;

public abstract class ImageConfiguration {
    /**
     * The image's place in a view of the given size, for an image of the given width/height ratio.
     */
    public abstract RectF getInitialRect(int viewWidth, int viewHeight, float aspectRatio);
}
