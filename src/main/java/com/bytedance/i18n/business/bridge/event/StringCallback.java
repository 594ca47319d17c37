/*
 * Callback that receives a single String result through onResult.
 */
package com.bytedance.i18n.business.bridge.event;

/**
 * Bridge的String回调接口
 */
public interface StringCallback {

    void onResult(String result);

}
