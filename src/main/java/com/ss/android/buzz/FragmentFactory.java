/*
 * Builds a fragment, or a child fragment, from an argument Bundle.
 */
package com.ss.android.buzz;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface FragmentFactory {
  Fragment createFragment(Bundle paramBundle);
  
  Fragment createChildFragment(Bundle paramBundle);
}
