/*
 * Takes a single String through accept and returns nothing.
 */
package com.bytedance.i18n.business.topic.uicommon.view.callback;

public interface StringCallback {
  void accept(String str);
}
