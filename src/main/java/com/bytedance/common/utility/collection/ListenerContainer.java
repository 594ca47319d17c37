package com.bytedance.common.utility.collection;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners to tell in turn; one may be added or removed while the others are being told.
 */
public class ListenerContainer<T> extends CopyOnWriteArrayList<T> {
}
