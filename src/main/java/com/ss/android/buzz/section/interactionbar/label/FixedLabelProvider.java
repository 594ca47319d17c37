package com.ss.android.buzz.section.interactionbar.label;

/**
 * Always returns the same label, whatever the configuration.
 */
public final class FixedLabelProvider implements LabelProvider {

  @Override
  public String getLabel() {
    return "item_num_4";
  }
}
