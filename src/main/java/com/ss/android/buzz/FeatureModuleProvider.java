package com.ss.android.buzz;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.android.jigsaw.engine.base.model.BaseCellModel;
import com.google.gson.JsonObject;
import com.ss.android.buzz.model.BuzzCell;
import com.ss.android.buzz.viewmodel.BuzzFeedPresenter;
import com.ss.android.buzz.viewmodel.BuzzFeedViewer;

public interface FeatureModuleProvider {
  
  BuzzCell parseCell(JsonObject json);
  
  FragmentFactory getFragmentFactory();
  
  SearchBarProvider getSearchBarProvider(FragmentActivity paramFragmentActivity);
  
  BuzzFeedPresenter getFeedPresenter(Fragment paramFragment);
  
  boolean isSupportedCell(BaseCellModel paramBaseCellModel);

  /** Whether the cell is one of the search's own (a correction the tabs may take out). */
  default boolean canRemove(BaseCellModel cell) {
    return isSupportedCell(cell);
  }

  /** The result page's shared state, as the result tabs ask for it. */
  default BuzzFeedPresenter presenterFor(Fragment fragment) {
    return getFeedPresenter(fragment);
  }
  
  BuzzFeedViewer getFeedViewer(Fragment paramFragment);
}
