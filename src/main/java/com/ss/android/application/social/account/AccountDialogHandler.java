/*
 * Contract for showing account dialogs and for asking whether one is showing. The nested helper
 * fills in a default scene when a caller omits it.
 */
package com.ss.android.application.social.account;

import com.ss.android.framework.statistic.EventParamHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 弹窗的接口
 */
public interface AccountDialogHandler {
    void showDialog(String scene);
    void showAgeGateDialog(EventParamHelper eventParamHelper, Function0<Unit> onAgree,
            Function1<? super String, Unit> onDisagree, String scene);

    boolean isDialogShowing();

    /**
     * 默认实现
     */
    final class DefaultImpls {
        /**
         * Bit 8 of mask marks scene as omitted and puts "default" in its place; other bits leave
         * the arguments as given. For example, mask 8 with a null scene calls showAgeGateDialog
         * with "default". A non-null handle always throws.
         */
        public static void showAgeGateDialog$default(AccountDialogHandler handler, EventParamHelper eventParamHelper, Function0 onAgree, Function1 onDisagree, String scene, int mask, Object handle) {
            if (handle != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showAgeGateDialog");
            } else {
                if ((mask & 8) != 0) {
                    scene = "default";
                }

                handler.showAgeGateDialog(eventParamHelper, onAgree, onDisagree, scene);
            }
        }
    }
}
