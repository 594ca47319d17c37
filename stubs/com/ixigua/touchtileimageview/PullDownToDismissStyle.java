/*
 * Stands in for the touch-tile image view library's pull-down styles: the image only moves with the
 * finger, or moves and shrinks.
 */
package com.ixigua.touchtileimageview;

public enum PullDownToDismissStyle {
    Transition,
    TransitionAndScale
}
