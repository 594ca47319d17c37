package com.bytedance.lego.init;

import com.bytedance.lego.init.model.DelayTaskInfo;

import java.util.List;

/**
 * Adds its delay tasks to the registry's list when the list is first built.
 */
public interface DelayTaskProvider {
    void addDelayTasks(List<DelayTaskInfo> tasks);
}
