/*
 * Contract for item state observers keyed by BuzzFeatureHook: items are bound and unbound,
 * observers are added and removed per hook, and actions are dispatched through the hook.
 */
package com.ss.android.buzz.feed.lifecycle;

import com.ss.android.buzz.BuzzFeatureHook;

public interface ItemStateObserverRegistry {

  void onItemBound(BuzzFeatureHook buzzFeatureHook);

  /**
   * dispatch item state event
   **/
  void dispatchItemState(BuzzFeatureHook buzzFeatureHook, IRecycleViewItemStateObserver.Action action);

  /**
   * accept item state
   */
  void addItemStateObserver(BuzzFeatureHook buzzFeatureHook,
      IRecycleViewItemStateObserver itemStateListener);

  /**
   * Takes only the hook, so removal addresses a hook rather than one observer.
   */
  void removeItemStateObserver(BuzzFeatureHook buzzFeatureHook);

  void onItemUnbound(BuzzFeatureHook buzzFeatureHook);

}
