package com.ss.android.utils.app;

/**
 * One instance of T, made by create() on the first get() and kept.
 */
public abstract class Singleton<T> {
    private volatile T instance;

    public abstract T create();

    public final T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }
}
