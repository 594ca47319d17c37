package com.ss.android.framework.impression;

import com.ss.android.framework.helper.FrameworkHelper;

/**
 * The impression reporter under the name impression managers implement: the ServiceProvider hands
 * one out as its FrameworkHelper.
 */
public interface ImpressionHandler extends FrameworkHelper {
}
