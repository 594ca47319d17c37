/*
 * Supplies the LabelProvider label by returning the style key held by ActionBarDrawables, and is
 * registered as a LabelProvider service binding.
 */
package com.ss.android.buzz.section.interactionbar.label;

import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(LabelProvider.class)
public final class ConfiguredLabelProvider implements LabelProvider {

  @Override
  public String getLabel() {
    return ActionBarDrawables.INSTANCE.getStyleKey();
  }
}
