/*
 * Contract for objects that report a view's content percentage as a float.
 */
package com.ss.android.buzz.util;

public interface ViewContentPercentProvider {

    /**
     * 获取View的曝光率.
     */
    float getViewContentPercent();
}
