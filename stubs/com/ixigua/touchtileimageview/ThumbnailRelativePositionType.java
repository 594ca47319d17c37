/*
 * Stands in for the touch-tile image view library's placing of a new image against the one shown
 * before it: centred on it, or on its top edge.
 */
package com.ixigua.touchtileimageview;

public enum ThumbnailRelativePositionType {
    CENTER,
    TOP
}
