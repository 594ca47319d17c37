/*
 * Declares one factory method that builds an AbsApiThread from a Context, a Handler, a URL and a
 * forceLogin flag.
 */
package com.bytedance.i18n.business.framework.legacy.service.challenge;

import android.content.Context;
import android.os.Handler;

import com.ss.android.network.api.AbsApiThread;

public interface ApiThreadFactory {
  AbsApiThread createApiThread(Context ctx, Handler handler, String url, boolean forceLogin);
}
