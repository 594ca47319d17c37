/*
 * Keeps one shared AccountItem subclass instance in INSTANCE, built by passing null to the parent
 * constructor.
 */
package com.ss.android.buzz.switchaccount.ui.view;

public final class EmptySwitchAccountState extends AccountItem {
  public static final EmptySwitchAccountState INSTANCE = new EmptySwitchAccountState();

  public EmptySwitchAccountState() {
    super(null);
  }
}
