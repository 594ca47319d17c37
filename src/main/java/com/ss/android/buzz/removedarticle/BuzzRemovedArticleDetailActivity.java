/*
 * Hosts a BuzzRemovedArticleDetailFragment in fragment_container and passes it the statistics data
 * and the article identifiers from the launching Intent. Views come from a lazily built id-to-View
 * cache. onStop goes through RemovedArticleActivityHelper, which calls back into
 * initSlidingPaneLayout to run the base onStop.
 */
package com.ss.android.buzz.removedarticle;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity;

import id.co.quavinia.R;

import java.util.HashMap;

public final class BuzzRemovedArticleDetailActivity extends
    BuzzAbsSlideCloseActivity {

  public HashMap viewCache;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_removed_article_detail);

    Bundle bundle = new Bundle();
    getStatisticHelper().toBundle(bundle);
    // Missing extras default to 0, so the fragment always receives all four keys.
    bundle.putLong("group_id", getIntent().getLongExtra("group_id", 0L));
    bundle.putLong("item_id", getIntent().getLongExtra("item_id", 0L));
    bundle.putInt("aggr_type", getIntent().getIntExtra("aggr_type", 0));
    bundle.putInt("is_self_visible", getIntent().getIntExtra("is_self_visible", 0));

    Fragment fragment = new BuzzRemovedArticleDetailFragment();

    fragment.setArguments(bundle);
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
  }

  @Override
  public View _$_findCachedViewById(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    // A null result is also stored, but get then returns null again, so an id with no view is
    // looked up on every call.
    View view = (View) this.viewCache.get(Integer.valueOf(id));
    if (view == null) {
      view = findViewById(id);
      this.viewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }

  /**
   * Runs the base onStop; RemovedArticleActivityHelper calls it first, before its pre-draw step.
   */
  public void initSlidingPaneLayout() {
    super.onStop();
  }

  @Override
  public void onStop() {
    RemovedArticleActivityHelper.applyEnterTransitionWorkaround(this);
  }
}
