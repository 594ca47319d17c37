package com.bytedance.lego.init.model;

/**
 * The base of the init tasks that are not tied to one stretch of startup.
 */
public abstract class BaseInitTask extends InitTask {
}
