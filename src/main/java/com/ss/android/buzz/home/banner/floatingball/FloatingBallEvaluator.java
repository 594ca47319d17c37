package com.ss.android.buzz.home.banner.floatingball;

import android.animation.TypeEvaluator;

import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.utils.DimensionUtils;

public class FloatingBallEvaluator implements TypeEvaluator {
    public Float evaluateFloat(float f, float f2, float f3) {
        // Interpolates in dp, then converts to px. For example, 10 to 30 at fraction 0.25 gives 15
        // dp.
        return Float.valueOf(DimensionUtils.dpToPx(f2 + (f * (f3 - f2)), BaseApplication.Companion.getApplication()));
    }

    @Override
    public Object evaluate(float f, Object obj, Object obj2) {
        return evaluateFloat(f, ((Number) obj).floatValue(), ((Number) obj2).floatValue());
    }
}
