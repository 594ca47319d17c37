/*
 * Yields a GuideManager for the Context passed to create.
 */
package com.bytedance.i18n.business.guide.service;

import android.content.Context;

public interface GuideManagerFactory {
    GuideManager create(Context context);
}
