package com.bytedance.ug.sdk.luckycat.api.b;

/**
 * Runs the tasks a settings answer names.
 */
public interface TaskHandler {
    void handleTask(String scene);
}
