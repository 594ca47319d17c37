/*
 * Pairs a pre-link view with its presenter: the view is resettable, emits section actions, renders
 * PreLinkData, takes a URL, reacts to show and hide and exposes its statistics, while the
 * presenter loads and refreshes the view with PreLinkData.
 */
package com.ss.android.buzz.section.prelink;

import com.ss.android.buzz.PresenterView;
import com.ss.android.buzz.Resettable;
import com.ss.android.buzz.feed.component.action.ObservableAction;
import com.ss.android.buzz.section.placeholder.BuzzSectionAction;
import com.ss.android.framework.statistic.EventParamHelper;

public interface PreLinkContract {
  public interface PreLinkView extends Resettable, ObservableAction<BuzzSectionAction> {
    void bindView(PreLinkData preLinkData);
    void setUrl(String url);
    void onShow();
    void onHide();
    EventParamHelper getStatistics();
  }

  public interface PreLinkPresenter extends PresenterView<PreLinkView> {
    void load();
    void refreshView(PreLinkData preLinkData);
  }
}
