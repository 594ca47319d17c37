package com.bytedance.i18n.lifecycle;

import androidx.lifecycle.Lifecycle;

/**
 * 用于注入生命周期的协作组件。
 */
public interface LifecycleBinder {
    /**
     * 绑定外部生命周期。
     *
     * @param lifecycle 即将关联的生命周期实例。
     */
    void bindLifecycle(Lifecycle lifecycle);
}
