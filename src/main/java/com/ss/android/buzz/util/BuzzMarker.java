package com.ss.android.buzz.util;

/**
 * 标记接口
 */
public interface BuzzMarker {
}
