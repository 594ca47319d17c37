/*
 * Takes an IntCallback so an implementation can report an index through it.
 */
package com.bytedance.i18n.business.bridge.callback;

/**
 * Bridge的回调实现接口
 */
public interface IntCallbackConsumer {

    void consume(IntCallback callback);

}
