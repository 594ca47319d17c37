/*
 * View contract for a topic page: it builds its view from an inflater, parent and bundle, is given
 * the hosting fragment, and is told when the view has been created; as a lifecycle observer and
 * layout container it can follow lifecycle events and expose its container view.
 */
package com.bytedance.i18n.business.topic.framework.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.uilib.base.page.AbsFragment;

public interface TopicPageView extends androidx.lifecycle.LifecycleObserver, kotlinx.android.extensions.LayoutContainer {
    View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    void attachFragment(AbsFragment fragment);

    void onViewCreated(View view, Bundle bundle);
}
