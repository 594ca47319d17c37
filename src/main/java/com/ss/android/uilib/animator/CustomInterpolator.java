package com.ss.android.uilib.animator;

import android.view.animation.Interpolator;

/**
 * Eases out: fast at first, then slower to the end; the larger the factor, the sooner it is
 * nearly there (a factor of 10 is a plain quadratic ease out).
 */
public class CustomInterpolator implements Interpolator {
    private final float factor;

    public CustomInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (1.0 - Math.pow(1.0 - input, factor / 5.0));
    }
}
