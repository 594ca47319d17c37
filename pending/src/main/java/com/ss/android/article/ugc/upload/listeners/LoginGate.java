package com.ss.android.article.ugc.upload.listeners;

import android.app.Activity;

import com.ss.android.framework.statistic.EventParamHelper;

/**
 * 登录态检测
 */
public interface LoginGate {

    /**
     * 检测登录并执行相应action
     */
    void checkLoginAndDoAction(LoginAction action,
                               Activity act,
                               String from,
                               EventParamHelper eventParamHelper);

    /**
     * 默认参数调用：mask 中对应位被置上时以 null 代替该参数
     */
    final class DefaultImpls {
        /**
         * Bit 4 nulls from and bit 8 nulls eventParamHelper; action and act are always passed.
         * Example: mask 12 nulls both. A non-null marker throws.
         */
        public static void checkLoginAndDoActionWithDefaults(LoginGate gate, LoginAction action, Activity act,
                String from, EventParamHelper eventParamHelper, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkLoginAndDoAction");
            }
            gate.checkLoginAndDoAction(action, act, (mask & 4) != 0 ? null : from,
                    (mask & 8) != 0 ? null : eventParamHelper);
        }
    }
}
