/*
 * Declares an action source whose observers may accept any supertype of Action, kept in an exposed
 * ArrayList.
 */
package com.ss.android.buzz.feed.component.action;

import java.util.ArrayList;

public interface ObservableAction<Action> {
    void addObserver(ActionObserver<? super Action> actionObserver);

    void removeObserver(ActionObserver<? super Action> actionObserver);

    ArrayList<ActionObserver<Action>> getMObserverList();
}
