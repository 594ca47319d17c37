package com.bytedance.lego.init.model;

/**
 * A task run after startup: on the main thread while it is idle, or on the background executor
 * when async; higher priorities run first.
 */
public class IdleTaskInfo {
    public final String name;
    public final boolean async;
    public final int priority;
    public final Runnable task;

    public IdleTaskInfo(String name, boolean async, int priority, Runnable task) {
        this.name = name;
        this.async = async;
        this.priority = priority;
        this.task = task;
    }
}
