package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.c.AppAdListener;

/**
 * Handed to the host for a third-party authorization a page asks for (WeChat, Alipay): the host
 * gets it as the listener of its ad or data request.
 */
public interface AuthCallback extends AppAdListener, DataCallback {
}
