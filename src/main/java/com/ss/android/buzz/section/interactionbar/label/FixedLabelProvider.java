/*
 * Registers a LabelProvider binding whose label is the same constant string on every call,
 * whatever the configuration.
 */
package com.ss.android.buzz.section.interactionbar.label;

import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(LabelProvider.class)
public final class FixedLabelProvider implements LabelProvider {

  @Override
  public String getLabel() {
    return "item_num_4";
  }
}
