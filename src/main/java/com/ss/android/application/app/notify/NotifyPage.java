package com.ss.android.application.app.notify;

/**
 * The push notification as a page of its own: its class name names the params of the events a
 * push message sends (shown, clicked, failed...).
 */
public class NotifyPage {
}
