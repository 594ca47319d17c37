/*
 * Builds view animations that share one start offset, duration and accelerate-decelerate easing.
 * The alpha animation only fades. The scale-plus-translate set also calls the stored listener when
 * it ends, so that listener must be non-null before such a set plays.
 */
package com.ss.android.application.article.largeimage;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class LargeImageAnimator {

    public interface AnimationEndListener {
        void onAnimationFinished();
    }

    public long startOffset;
    public long duration;
    public AnimationEndListener listener;

    public LargeImageAnimator(long startOffset, long duration, AnimationEndListener listener) {
        this.startOffset = startOffset;
        this.duration = duration;
        this.listener = listener;
    }

    public Animation createAlphaAnimation(float start, float end) {
        Animation in = new AlphaAnimation(start, end);
        in.setStartOffset(startOffset);
        in.setDuration(duration);
        in.setInterpolator(new AccelerateDecelerateInterpolator());
        return in;
    }

    // AnimationSets of Scale and Translate
    public AnimationSet createScaleTranslateSet(float fromScale, float toScale,
                                                float fromX, float toX,
                                                float fromY, float toY) {
        // true makes both child animations use the set's interpolator instead of their own.
        AnimationSet inSet = new AnimationSet(true /* useInterpolator */);
        inSet.setInterpolator(new AccelerateDecelerateInterpolator());
        inSet.setStartOffset(startOffset);
        inSet.setDuration(duration);
        // Pivot at the view's own top-left corner (0,0), so scaling grows right and down and the
        // translation positions that corner.
        inSet.addAnimation(new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0));
        float top = toY;
        // The end Y is clamped at 0, so the view never ends above its origin. For example, toY -30
        // becomes 0, while fromY is left as given.
        if (top < 0) {
            top = 0;
        }
        inSet.addAnimation(new TranslateAnimation(fromX, toX, fromY, top));
        inSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listener.onAnimationFinished();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return inSet;
    }
}
