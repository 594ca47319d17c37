/*
 * Declares a step run after a login on a given platform, with a post-login action and a callback
 * that receives a Boolean.
 */
package com.ss.android.application.app.spipe;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface BuzzLoginFollowUp {
    void doAfterBuzzLogin(FragmentActivity activity, String platform, String postLoginAction,
            Function1<? super Boolean, Unit> afterBuzzLoginCallback);

    /**
     * Applies the default-argument rule for doAfterBuzzLogin and then calls the instance method.
     */
    public final class BuzzLoginFollowUpDefaults {
        /**
         * A non-null handler always throws. Bit 4 in mask swaps postLoginAction for "default"; for
         * example, mask 4 with "share" passes "default". Other bits leave the arguments unchanged.
         */
        public static void doAfterBuzzLogin(BuzzLoginFollowUp item, FragmentActivity activity, String platform, String postLoginAction, Function1 afterBuzzLoginCallback, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: doAfterBuzzLogin");
            }
            if ((mask & 4) != 0) {
                postLoginAction = "default";
            }
            item.doAfterBuzzLogin(activity, platform, postLoginAction, afterBuzzLoginCallback);
        }
    }
}
