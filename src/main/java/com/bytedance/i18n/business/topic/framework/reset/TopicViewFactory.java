/*
 * Builds a view for a view type and layout id under a parent, within an activity.
 */
package com.bytedance.i18n.business.topic.framework.reset;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

public interface TopicViewFactory {
    View createView(FragmentActivity context, int viewType, int layoutId, ViewGroup parent);
}
