/*
 * Extends DefaultLifecycleObserver, so an implementer receives the standard lifecycle callbacks.
 * It adds a bindView call and one callback for each feed event class: create, enabled, labeled,
 * resume, show, hide, refresh and pause events, plus feed item, footer inflate, data and recycler
 * actions.
 */
package com.bytedance.i18n.business.service.feed.lifecycle;

import android.view.View;

public interface FeedLifecycleListener extends androidx.lifecycle.DefaultLifecycleObserver {
    void bindView(View view);

    void onCreateEvent(OnCreateEvent onCreateEvent);

    void onEnabledEvent(OnEnabledEvent onEnabledEvent);

    void onLabeledEvent(OnLabeledEvent onLabeledEvent);

    void onResumeEvent(OnResumeEvent onResumeEvent);

    void onFeedEvent(FeedItemEvent feedItemEvent);

    void onItemEvent(FooterInflateEvent footerInflateEvent);

    void onSelectEvent(FeedDataAction feedDataAction);

    void onShowEvent(OnShowEvent onShowEvent);

    void onHideEvent(OnHideEvent onHideEvent);

    void onRefreshEvent(OnRefreshEvent onRefreshEvent);

    void onPauseEvent(OnPauseEvent onPauseEvent);

    void onSaveEvent(FeedRecyclerAction feedRecyclerAction);
}
