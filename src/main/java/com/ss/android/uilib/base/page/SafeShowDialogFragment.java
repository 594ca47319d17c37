package com.ss.android.uilib.base.page;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog fragment that may be shown after its host has saved its state (a late callback, a
 * page going to the background), where a plain show would throw.
 */
public class SafeShowDialogFragment extends DialogFragment {

  @Override
  public void show(FragmentManager manager, String tag) {
    if (manager.isStateSaved()) {
      manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    } else {
      super.show(manager, tag);
    }
  }
}
