package com.ss.android.application.article.notification;

/**
 * Told once when a load of the notification list ends, on the main thread.
 */
public interface NotificationLoadListener {
    void onLoaded();

    void onFailed(Throwable throwable);
}
