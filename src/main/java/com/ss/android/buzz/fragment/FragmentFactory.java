/*
 * Builds a Fragment from a Bundle, a channel id and a trigger source.
 */
package com.ss.android.buzz.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface FragmentFactory {

  /**
   * create a target fragment
   */
  Fragment createFragment(Bundle bundle, String channelId, String triggerFrom);

}
