package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * An event LuckyCat hands to the host to send.
 */
public class EventModel {
}
