/*
 * Method-free interface whose role in this code is only as a type.
 */
package com.ss.android.buzz.service.topic;

public interface TopicMarker {
}
