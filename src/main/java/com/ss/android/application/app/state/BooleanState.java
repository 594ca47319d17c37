/*
 * Mutable holder for one boolean, set at construction and changed through the public field.
 */
package com.ss.android.application.app.state;

public class BooleanState {

    public boolean value;

    public BooleanState(boolean value) {
        this.value = value;
    }
}
