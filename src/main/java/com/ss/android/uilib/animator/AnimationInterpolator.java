package com.ss.android.uilib.animator;

/**
 * The guides' name for the ease-out of CustomInterpolator, with a whole-number factor.
 */
public class AnimationInterpolator extends CustomInterpolator {
    public AnimationInterpolator(int factor) {
        super(factor);
    }
}
