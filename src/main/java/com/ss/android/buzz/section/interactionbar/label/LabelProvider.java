/*
 * Single-method service interface through which bound implementations hand callers a label string.
 */
package com.ss.android.buzz.section.interactionbar.label;

public interface LabelProvider {

  String getLabel();
}
