/*
 * Registers a UgcTitleProvider through ServiceBinding whose default title is always the fixed
 * string returned below.
 */
package com.bytedance.i18n.ugc.entrance.impl.component;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.application.ugc.UgcTitleProvider;

@ServiceBinding(value = com.ss.android.application.ugc.UgcTitleProvider.class)
public final class UgcEntranceFeedComponent implements UgcTitleProvider {
  @Override
  public String getDefaultTitle() {
    return "UgcEntranceFeedComponent";
  }
}
