/*
 * Generic callback that receives each item together with its int index.
 */
package com.bytedance.i18n.business.framework.legacy.service.listener;

public interface IndexedListener<E> {
  void accept(int index, E item);
}
