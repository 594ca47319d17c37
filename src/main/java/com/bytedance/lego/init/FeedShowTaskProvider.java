package com.bytedance.lego.init;

import com.bytedance.lego.init.model.FeedShowTaskInfo;

import java.util.List;

/**
 * Adds its feed-show tasks to the registry's list when the list is first built.
 */
public interface FeedShowTaskProvider {
    void addFeedShowTasks(List<FeedShowTaskInfo> tasks);
}
