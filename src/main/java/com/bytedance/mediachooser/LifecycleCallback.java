package com.bytedance.mediachooser;

/**
 * 生命周期回调
 */
public interface LifecycleCallback {
    /**
     * Visibility hooks plus a final release, each handled separately by implementations.
     */
    void onShow();
    //显示时
    void onHide();
    //隐藏时
    void onRelease();
    //释放时
}
