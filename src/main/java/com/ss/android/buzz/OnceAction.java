package com.ss.android.buzz;

public interface OnceAction {

    /**
     * Run the task
     */
    void run();
}
