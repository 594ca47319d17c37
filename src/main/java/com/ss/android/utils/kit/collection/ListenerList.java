package com.ss.android.utils.kit.collection;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners in the order they were added. Iterating works on a snapshot, so a listener may remove
 * itself (or add another) while being notified.
 */
public class ListenerList<T> implements Iterable<T> {

  private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();

  /**
   * A listener already in the list is not added twice.
   */
  public boolean add(T listener) {
    return listener != null && listeners.addIfAbsent(listener);
  }

  public boolean remove(T listener) {
    return listeners.remove(listener);
  }

  public boolean contains(T listener) {
    return listeners.contains(listener);
  }

  @Override
  public Iterator<T> iterator() {
    return listeners.iterator();
  }
}
