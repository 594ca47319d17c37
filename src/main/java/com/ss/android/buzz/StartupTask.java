package com.ss.android.buzz;

public interface StartupTask {

    /**
     * Launch the current task
     */
    public void run();
}
