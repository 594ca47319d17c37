/*
 * Entry points for trends: a TrendsSelectionStore per activity, a Fragment, the
 * TrendsActivityHook, the TrendsSwitchConfig, and attaching to a FragmentActivity.
 */
package com.bytedance.i18n.business.trends.service;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public interface TrendsEntryService {
  TrendsSelectionStore createPresenter(FragmentActivity fragmentActivity);

  Fragment createFragment();

  TrendsActivityHook getRouter();

  TrendsSwitchConfig getConfig();

  void attach(FragmentActivity fragmentActivity);
}
