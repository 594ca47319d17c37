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
  
  BuzzFeedViewer getFeedViewer(Fragment paramFragment);
}
