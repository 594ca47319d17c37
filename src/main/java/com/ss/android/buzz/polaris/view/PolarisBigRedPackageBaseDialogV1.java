/*
 * Dialog variant that caches findViewById results by view id in a lazily created map. The cache is
 * cleared when the view is destroyed, so views from an old hierarchy are never returned.
 */
package com.ss.android.buzz.polaris.view;

import android.view.View;

import java.util.HashMap;

public final class PolarisBigRedPackageBaseDialogV1 extends PolarisBigRedPackageBaseDialog {
  public HashMap viewCache111;
  
  @Override
  public void _$_clearFindViewByIdCache() {
    HashMap hashMap = this.viewCache111;
    if (hashMap != null)
      hashMap.clear(); 
  }
  
  @Override
  public View _$_findCachedViewById(int viewId) {
    if (this.viewCache111 == null)
      this.viewCache111 = new HashMap<>();
    View view = (View) this.viewCache111.get(viewId);
    if (view == null) {
      // If the fragment has no view yet, the method returns null and caches nothing.
      View rootView = getView();
      if (rootView == null)
        return null;
      view = rootView.findViewById(viewId);
      // A null lookup result is stored but still reads as a miss, so the same id is searched again
      // on the next call.
      this.viewCache111.put(viewId, view);
    }
    return view;
  }
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    _$_clearFindViewByIdCache();
  }
}
