package com.ss.android.uilib.base.page.slideback.interceptor;

/**
 * Asked before a page that was slid away is closed: true keeps the page open.
 */
public interface ISwipeBackInterceptor {
    boolean intercept();
}
