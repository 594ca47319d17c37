/*
 * Callbacks for attaching, detaching and removing a target object.
 */
package com.bytedance.i18n.business.framework.state;

public interface TargetLifecycle {
    void onAttachTarget(Object target);

    void onDetachTarget();

    void onRemoveTarget(Object target);
}
