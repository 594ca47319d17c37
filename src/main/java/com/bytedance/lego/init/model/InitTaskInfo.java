/*
 * Pairs a task with the name it is known by; both fields are set once.
 */
package com.bytedance.lego.init.model;

/**
 * One init task by name.
 */
public class InitTaskInfo {
    public final String name;
    public final InitTask task;

    public InitTaskInfo(String name, InitTask task) {
        this.name = name;
        this.task = task;
    }
}
