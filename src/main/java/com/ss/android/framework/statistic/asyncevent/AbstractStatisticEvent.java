/*
 * Abstract type that adds no members of its own to JsonAsyncEvent.
 */
package com.ss.android.framework.statistic.asyncevent;

public abstract class AbstractStatisticEvent extends JsonAsyncEvent {

}
