package com.ss.android.application.app.notify.model;

/**
 * The push reporter's name for MessageExtras: the local-pull and delay-show flags of one message.
 */
public class NotifyExtra extends MessageExtras {
}
