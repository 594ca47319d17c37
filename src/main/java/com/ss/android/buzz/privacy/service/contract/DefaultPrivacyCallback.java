/*
 * PrivacyCallback whose onPrivacyUpdate does nothing, so calling it has no effect.
 */
package com.ss.android.buzz.privacy.service.contract;

public final class DefaultPrivacyCallback implements PrivacyCallback {

  @Override
  public void onPrivacyUpdate() {

  }
}
