/*
 * Animator evaluator that interpolates linearly between two numbers taken as dp and returns the
 * result converted to pixels.
 */
package com.ss.android.buzz.home.banner.floatingball;

import android.animation.TypeEvaluator;

import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.utils.DimensionUtils;

public class FloatingBallEvaluator implements TypeEvaluator {
    public Float evaluateFloat(float fraction, float startValue, float endValue) {
        // For example, fraction 0.5 from 0 to 20 gives 10 dp, which dpToPx converts using the
        // application context.
        return Float.valueOf(DimensionUtils.dpToPx(startValue + (fraction * (endValue - startValue)), BaseApplication.Companion.getApplication()));
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return evaluateFloat(fraction, ((Number) startValue).floatValue(), ((Number) endValue).floatValue());
    }
}
