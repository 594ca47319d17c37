package com.bytedance.i18n.business.framework.legacy.service.gpupdate;

/**
 * Receives one update check's result, its end, or its cancel.
 */
public interface UpdateCallback {
    void onResult(UpdateInfo info);

    void onFinish();

    void onCancel();
}
