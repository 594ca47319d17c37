package com.bytedance.i18n.business.framework.idle.service;

/**
 * Runs the app's idle work while no page is shown: when the app goes to the background its timers
 * start and its background tasks resume; when a page shows again the timers pause and the tasks
 * stop.
 */
public interface PageStateReceiver {
    void startTimers();

    void resumeTasks();

    void pauseTimers();

    void stopTasks();
}
