package com.bytedance.lego.init.model;

/**
 * A task the init scheduler runs once startup is over, while the main thread is idle.
 */
public abstract class IdleTask extends InitTask {
}
