package com.ss.android.buzz.service;

import androidx.fragment.app.Fragment;

public interface AppFeatureService {
  /**
   * Returns a login state provider for the given fragment.
   */
  LoginStateProvider getStateProvider(Fragment fragment);

  void start();

  void stop();

  void release();

  /**
   * The page that plays the videos (the own profile's) became visible.
   */
  void onPageShow();

  /**
   * The page that plays the videos was hidden.
   */
  void onPageHide();
}
