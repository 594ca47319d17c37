package com.ss.android.buzz.feed.component.action;

/**
 * Receives actions of type Action.
 */
public interface ActionObserver<Action> {

    public void onAction(Action action);
}
