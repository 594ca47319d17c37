/*
 * Groups the binders that belong to one item view type.
 */
package com.bytedance.i18n.business.topic.framework.reset;

import android.view.View;

import java.util.List;

public interface TopicItemProvider {
    int getViewType();

    List<TopicItemBinder<View>> getBinders();
}
