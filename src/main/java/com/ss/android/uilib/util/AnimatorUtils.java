/*
 * Helpers that stop animators and detach their listeners, and that animate a view's padding.
 * cancelAnimatorSet cancels the set, then passes each direct child through cancelAnimator.
 * animatePadding starts a ValueAnimator whose update listener calls updatePadding, which writes
 * one int to all four sides.
 */
package com.ss.android.uilib.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class AnimatorUtils {

    public static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    
    /**
     * Null is ignored; only a started animator is cancelled, but listeners are removed either way.
     */
    public static void cancelAnimator(Animator animator) {
        if (animator == null) {
            return;
        }
        if (animator.isStarted()) {
            animator.cancel();
        }
        animator.removeAllListeners();
        // Only ValueAnimator has update listeners, so other Animator types skip this step.
        if (animator instanceof ValueAnimator) {
            ((ValueAnimator) animator).removeAllUpdateListeners();
        }
    }

    public static void cancelAnimatorSet(AnimatorSet animatorSet) {
        if (animatorSet == null) {
            return;
        }
        if (animatorSet.isStarted()) {
            animatorSet.cancel();
        }
        animatorSet.removeAllListeners();
        // Only direct children are visited; a nested AnimatorSet goes through cancelAnimator,
        // which clears its own listeners but not those of its children.
        ArrayList<Animator> animators = animatorSet.getChildAnimations();
        if (animators != null) {
            for (Animator animator : animators) {
                cancelAnimator(animator);
            }
        }
    }

    public static void updatePadding(View view, ValueAnimator animation) {
        // The cast holds only for animators built with ofInt, as animatePadding builds them.
        Integer value = (Integer) animation.getAnimatedValue();
        view.setPadding(value, value, value, value);
    }

    public static void animatePadding(final View view, int targetPadding, int durationMS) {
        // Starts from the right padding alone, so a view with left 4 and right 8 gets 8 on every
        // side at the first frame.
        ValueAnimator animator = ValueAnimator.ofInt(
                view.getPaddingRight(), targetPadding);
        animator.addUpdateListener((ValueAnimator animation) -> updatePadding(view, animation));
        animator.setDuration(durationMS);
        animator.start();
    }
}
