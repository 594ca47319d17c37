package com.bytedance.i18n.foundation.config.error;

/**
 * 错误与消息上报接口。
 */
public interface ErrorReporter {
    /**
     * 上报异常信息。
     */
    void reportException(Exception exception);

    /**
     * 上报通用文本消息。
     */
    void reportMessage(String tag, String message);

    /**
     * 上报可抛出错误。
     */
    void reportThrowable(Throwable throwable);
}
