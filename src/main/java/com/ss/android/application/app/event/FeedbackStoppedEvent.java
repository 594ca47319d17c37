package com.ss.android.application.app.event;

/**
 * Posted on the event bus when the feedback thread's page stops showing.
 */
public class FeedbackStoppedEvent {
}
