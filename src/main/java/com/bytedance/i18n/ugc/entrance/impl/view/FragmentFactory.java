/*
 * Contract for building the Fragment that shows one UgcEntranceViewModel entry item.
 */
package com.bytedance.i18n.ugc.entrance.impl.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.ugc.entrance.impl.viewmodel.UgcEntranceViewModel;
import com.ss.android.article.ugc.bean.UgcTraceParams;
import com.ss.android.framework.statistic.EventParamHelper;

public interface FragmentFactory {
  /**
   * Receives the hosting activity, the entry to show, the trace parameters and the event-parameter
   * helper.
   */
  public Fragment createFragment(FragmentActivity activity, UgcEntranceViewModel.EntryItem entryItem,
      UgcTraceParams traceParams,
      EventParamHelper eventParamHelper);
}
