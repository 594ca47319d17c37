/*
 * Event source given a StringCallback through its single method, setCallback.
 */
package com.bytedance.i18n.business.bridge.event;

/**
 * Bridge 事件源接口
 */
public interface EventSource {

    void setCallback(StringCallback callback);

}
