/*
 * Interface that extends ScreenLifecycle and adds no methods of its own.
 */
package com.ss.android.article.pagenewark.boot.lego;

import com.bytedance.i18n.business.framework.state.ScreenLifecycle;

public interface SessionLifecycle extends ScreenLifecycle {
}
