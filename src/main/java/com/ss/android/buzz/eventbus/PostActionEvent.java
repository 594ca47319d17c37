package com.ss.android.buzz.eventbus;

/**
 * What the profile's post list loads again on: the user acted on a post of his.
 */
public class PostActionEvent {
}
