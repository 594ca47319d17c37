package com.bytedance.lego.init.model;

/**
 * A task a FeedShowTaskProvider adds to be run once the feed shows.
 */
public class FeedShowTaskInfo {
    public final String name;
    public final Runnable task;

    public FeedShowTaskInfo(String name, Runnable task) {
        this.name = name;
        this.task = task;
    }
}
