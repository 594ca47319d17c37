/*
 * Concrete TopicMarker with no members, usable wherever that type is required.
 */
package com.ss.android.buzz.service.topic;

public final class DefaultTopicMarker implements TopicMarker {
}
