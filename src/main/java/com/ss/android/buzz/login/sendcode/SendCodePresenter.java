/*
 * Presenter contract for the send-code screen: errors with or without a numeric code, loading show
 * and hide, and code expiry. The no-argument showLoading routes through DefaultArgs, which reads a
 * bit mask to decide whether the message falls back to null.
 */
package com.ss.android.buzz.login.sendcode;

import com.ss.android.buzz.PresenterView;

/**
 * 发送code的Presenter部分
 */
public interface SendCodePresenter<T extends SendCodeView> extends PresenterView<T> {

    /**
     * 显示错误dialog
     */
    void showError(String msg);
    /**
     * 显示错误dialog
     */
    void showErrorWithCode(String msg, int code);

    /**
     * 展示加载中
     */
    void showLoading(String msg);

    /**
     * Mask 1 sets the low bit, so the given null is replaced by the default null and
     * showLoading(null) runs.
     */
    default void showLoading() {
        DefaultArgs.showLoading(this, null, 1, null);
    }

    /**
     * 关闭加载中页面
     */
    void hideLoading();

    /**
     * 发送code过期
     */
    void onCodeExpired();

    /**
     * showLoading 的默认参数入口，mask 第一位为 1 时 msg 使用默认值 null
     */
    final class DefaultArgs {
        public static void showLoading(SendCodePresenter presenter, String msg, int mask, Object handler) {
            // A non-null handler throws UnsupportedOperationException; the default method always
            // passes null.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showLoading");
            }
            // Only bit 0 is tested: mask 1 or 3 yields null, while mask 0 or 2 passes msg through.
            presenter.showLoading((mask & 1) != 0 ? (String) null : msg);
        }
    }
}
