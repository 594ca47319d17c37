package com.bytedance.sdk.bridge;

import java.lang.reflect.Method;

/**
 * A bridge method of a module: the Java method, its call name, privilege and thread mode, and its
 * parameters in declared order.
 */
public class SubscriberMethod {
    public final Method method;
    public final String name;
    public final String privilege;
    public final String threadMode;
    public final SubscriberParam[] params;

    public SubscriberMethod(Method method, String name, String privilege, String threadMode, SubscriberParam[] params) {
        this.method = method;
        this.name = name;
        this.privilege = privilege;
        this.threadMode = threadMode;
        this.params = params;
    }
}
