package com.bytedance.lego.init;

/**
 * How idle tasks run once startup is over: how many run each time the main thread goes idle, how
 * many seconds after the end of startup they begin, and whether they run at all.
 */
public class IdleTaskConfig {
    public final int tasksPerIdle;
    public final int delaySeconds;
    public final boolean enabled;

    public IdleTaskConfig(int tasksPerIdle, int delaySeconds, boolean enabled) {
        this.tasksPerIdle = tasksPerIdle;
        this.delaySeconds = delaySeconds;
        this.enabled = enabled;
    }
}
