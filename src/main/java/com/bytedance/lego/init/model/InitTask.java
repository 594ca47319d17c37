package com.bytedance.lego.init.model;

/**
 * One startup task; the init scheduler runs it in the period the task graph gives it.
 */
public abstract class InitTask implements Runnable {
}
