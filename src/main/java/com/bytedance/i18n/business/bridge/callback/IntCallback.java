/*
 * Callback that receives a single int index through onIndex.
 */
package com.bytedance.i18n.business.bridge.callback;

/**
 * Bridge的回调接口
 */
public interface IntCallback {

    void onIndex(int index);

}
