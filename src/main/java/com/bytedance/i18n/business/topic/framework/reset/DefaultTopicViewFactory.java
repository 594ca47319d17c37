/*
 * Default view factory that inflates the given layout id with the activity's inflater and does not
 * use viewType.
 */
package com.bytedance.i18n.business.topic.framework.reset;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

public final class DefaultTopicViewFactory implements TopicViewFactory {
    @Override
    public View createView(FragmentActivity context, int viewType, int layoutId, ViewGroup parent) {
        LayoutInflater from = LayoutInflater.from(context);
        // attachToRoot is false, so parent only supplies layout params and the caller must add the
        // view itself.
        return from.inflate(layoutId, parent, false);
    }
}
