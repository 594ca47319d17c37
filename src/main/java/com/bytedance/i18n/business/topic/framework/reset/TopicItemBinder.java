/*
 * Binds one view of the type reported by getViewType.
 */
package com.bytedance.i18n.business.topic.framework.reset;

import android.view.View;

public interface TopicItemBinder<T extends View> {
    int getViewType();

    void bindView(T v);
}
