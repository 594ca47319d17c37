package com.bytedance.lego.init.model;

import java.util.List;

/**
 * One node of the startup graph: a task, or a period marker ("<PERIOD>_START"/"<PERIOD>_END",
 * class name "init_shceduler_internal_task", no task). preactions are the nodes that must be done
 * before this one; prerequisites are the nodes that wait for this one.
 */
public class InitActionInfo {
    public final String name;
    public final boolean enable;
    public final float cost;
    public final List<String> processes;
    public final List<String> prerequisites;
    public final List<String> preactions;
    public final List<String> subactions;
    public final String className;
    public final InitTask task;

    public InitActionInfo(String name, boolean enable, float cost, List<String> processes, List<String> prerequisites,
                          List<String> preactions, List<String> subactions, String className, InitTask task) {
        this.name = name;
        this.enable = enable;
        this.cost = cost;
        this.processes = processes;
        this.prerequisites = prerequisites;
        this.preactions = preactions;
        this.subactions = subactions;
        this.className = className;
        this.task = task;
    }

    public InitActionInfo(String name, boolean enable, float cost, List<String> processes, List<String> prerequisites,
                          List<String> preactions, List<String> subactions, String className) {
        this(name, enable, cost, processes, prerequisites, preactions, subactions, className, null);
    }
}
