/*
 * Slide-back activity that hosts the block list. onCreate inflates the layout, adds a
 * BuzzBlockListFragment to the container only when none is there, then sets the title text and
 * wires the back button to finish. onStop hands off to BlockListActivityHelper, which calls back
 * into onStopBase for the real superclass stop.
 */
package com.ss.android.buzz.block;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ss.android.buzz.base.BuzzAbsSlideBackActivity;
import com.ss.android.uilib.base.SSTextView;

import id.co.quavinia.R;

import java.util.HashMap;

public final class BuzzBlockListActivity extends BuzzAbsSlideBackActivity {
  /**
   * Hides the superclass field of the same name, so the override below caches into its own map.
   */
  public HashMap _$_findViewCache;

  private final void initTitleBar() {
    View titleBar = findViewById(R.id.title_bar_layout);
    ((SSTextView) titleBar.findViewById(R.id.title)).setText(R.string.ga);
    titleBar.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        BuzzBlockListActivity.this.finish();
      }
    });
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.dm);
    // The saved-state bundle has already gone to super. Reassigning it means the fragment always
    // gets fresh, empty arguments.
    bundle = new Bundle();
    // After recreation the fragment manager restores the old fragment, and this check keeps a
    // second one from being added.
    if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
      Fragment buzzBlockListFragment = new BuzzBlockListFragment();
      buzzBlockListFragment.setArguments(bundle);
      getSupportFragmentManager().beginTransaction().replace(R.id.container, buzzBlockListFragment).commit();
    }
    initTitleBar();
  }

  @Override
  public View findCachedView(int id) {
    HashMap cache = this._$_findViewCache;
    if (cache == null) {
      cache = new HashMap();
      this._$_findViewCache = cache;
    }
    View cachedView = (View) cache.get(Integer.valueOf(id));
    if (cachedView == null) {
      cachedView = findViewById(id);
      cache.put(Integer.valueOf(id), cachedView);
    }
    return cachedView;
  }

  /**
   * Exposes the superclass onStop so that the helper, from another class, can run the real stop.
   */
  public void onStopBase() {
    super.onStop();
  }

  @Override
  public void onStop() {
    // stops the activity, then forces a pre-draw pass on the decor view
    BlockListActivityHelper.dispatchPreDraw(this);
  }
}
