package com.bytedance.lego.init.model;

/**
 * A task a DelayTaskProvider adds to be run some time after startup.
 */
public class DelayTaskInfo {
    public final String name;
    public final Runnable task;

    public DelayTaskInfo(String name, Runnable task) {
        this.name = name;
        this.task = task;
    }
}
