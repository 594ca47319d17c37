/*
 * Callback type with a single hook, onPrivacyUpdate, which takes no arguments and returns nothing.
 */
package com.ss.android.buzz.privacy.service.contract;

public interface PrivacyCallback {

  void onPrivacyUpdate();
}
