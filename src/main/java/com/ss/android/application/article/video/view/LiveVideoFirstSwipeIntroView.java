/*
 * Overlay that plays a one-shot animation moving an icon and a line upward twice, then removes
 * itself from its parent. initViews inflates the icon, text and line with alpha 0.
 * onAttachedToWindow logs a show event for the "first" tab and starts the animation, whose end
 * listener calls removeSelf. onTouchEvent consumes every touch, marks a swipe once vertical
 * movement reaches the touch slop, and on finger-up cancels the animation and removes the view.
 * onDetachedFromWindow logs the dismissal as "swipe" or "click" based on that flag.
 */
package com.ss.android.application.article.video.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.EventHelper;
import com.ss.android.uilib.util.DimenUtils;

import id.co.quavinia.R;

public class LiveVideoFirstSwipeIntroView extends RelativeLayout {
    /**
     * Held so that a finger-up can cancel the running sequence; it is set to null after
     * cancelling.
     */
    public AnimatorSet animatorSet;
    public int downX;
    public int downY;
    public View introIcon;
    public View introLine;
    public TextView introText;
    /**
     * Read from ViewConfiguration in initViews. Vertical movement of at least this many pixels
     * counts as a swipe.
     */
    public int touchSlop = 0;
    /**
     * Once set, it stays true, and onDetachedFromWindow uses it to choose the dismiss reason.
     */
    public boolean swiped = false;

    /**
     * Does nothing when the view has no parent, so the view is removed only once even if both the
     * end listener and a finger-up reach this method. Any exception from removal is swallowed.
     */
    private void removeSelf() {
        try {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } catch (Exception ignored) {
        }
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventHelper.VideoSwipeGuideShowEvent videoSwipeGuideShowEvent = new EventHelper.VideoSwipeGuideShowEvent();
        videoSwipeGuideShowEvent.mTab = "first";
        EventDispatcher.sendEventInContext(getContext(), videoSwipeGuideShowEvent);
        startAnimation();
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventHelper.VideoSwipeGuideDismissEvent videoSwipeGuideDismissEvent = new EventHelper.VideoSwipeGuideDismissEvent();
        videoSwipeGuideDismissEvent.mTab = "first";
        // When the animation ends with no swipe, swiped is false and the dismissal is recorded as
        // "click".
        videoSwipeGuideDismissEvent.mDismissBy = this.swiped ? "swipe" : "click";
        EventDispatcher.sendEventInContext(getContext(), videoSwipeGuideDismissEvent);
    }

    private void initViews() {
        setBackgroundColor(Color.parseColor("#7F000000"));
        View inflate = inflate(getContext(), R.layout.wl, this);
        this.introIcon = inflate.findViewById(R.id.live_video_intro_icon);
        this.introText = (TextView) inflate.findViewById(R.id.live_video_intro);
        this.introLine = inflate.findViewById(R.id.live_video_intro_line);
        // Starting at alpha 0 keeps all three views hidden during the 400 ms start delay, until
        // the first phase fades them in.
        this.introIcon.setAlpha(0.0f);
        this.introText.setAlpha(0.0f);
        this.introLine.setAlpha(0.0f);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void startAnimation() {
        // Six phases play in order: a 300 ms fade-in of text and icon with the icon shrinking to
        // 0.96; a 600 ms rise of icon and line while the line fades in; a 600 ms fade-out of both;
        // an instant reset of scale and translation; a 400 ms icon fade-in and shrink; and a final
        // 600 ms rise. With the delay, 400+300+600+600+0+400+600 gives 2900 ms. The text is never
        // faded out.
        this.animatorSet = new AnimatorSet();
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(ObjectAnimator.ofFloat(this.introText, "alpha", 0.0f, 1.0f), ObjectAnimator.ofFloat(this.introIcon, "alpha", 0.0f, 1.0f), ObjectAnimator.ofFloat(this.introIcon, "scaleY", 1.0f, 0.96f), ObjectAnimator.ofFloat(this.introIcon, "scaleX", 1.0f, 0.96f));
        animatorSet2.setDuration(300L);
        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.playTogether(ObjectAnimator.ofFloat(this.introIcon, "translationY", -DimenUtils.dpToPx(getContext(), 120.0f)), ObjectAnimator.ofFloat(this.introLine, "translationY", -DimenUtils.dpToPx(getContext(), 120.0f)), ObjectAnimator.ofFloat(this.introLine, "alpha", 0.0f, 1.0f));
        animatorSet3.setDuration(600L);
        AnimatorSet animatorSet4 = new AnimatorSet();
        animatorSet4.playTogether(ObjectAnimator.ofFloat(this.introIcon, "alpha", 1.0f, 0.0f), ObjectAnimator.ofFloat(this.introLine, "alpha", 1.0f, 0.0f));
        animatorSet4.setDuration(600L);
        AnimatorSet animatorSet5 = new AnimatorSet();
        animatorSet5.playTogether(ObjectAnimator.ofFloat(this.introIcon, "scaleY", 0.96f, 1.0f), ObjectAnimator.ofFloat(this.introIcon, "scaleX", 0.96f, 1.0f), ObjectAnimator.ofFloat(this.introLine, "translationY", 0.0f), ObjectAnimator.ofFloat(this.introIcon, "translationY", 0.0f));
        animatorSet5.setDuration(0);
        AnimatorSet animatorSet6 = new AnimatorSet();
        animatorSet6.playTogether(ObjectAnimator.ofFloat(this.introIcon, "alpha", 0.0f, 1.0f), ObjectAnimator.ofFloat(this.introIcon, "scaleY", 1.0f, 0.96f), ObjectAnimator.ofFloat(this.introIcon, "scaleX", 1.0f, 0.96f));
        animatorSet6.setDuration(400);
        AnimatorSet animatorSet7 = new AnimatorSet();
        animatorSet7.playTogether(ObjectAnimator.ofFloat(this.introIcon, "translationY", -DimenUtils.dpToPx(getContext(), 120.0f)), ObjectAnimator.ofFloat(this.introLine, "alpha", 0.0f, 1.0f), ObjectAnimator.ofFloat(this.introLine, "translationY", -DimenUtils.dpToPx(getContext(), 120.0f)));
        animatorSet7.setDuration(600);
        this.animatorSet.playSequentially(animatorSet2, animatorSet3, animatorSet4, animatorSet5, animatorSet6, animatorSet7);
        this.animatorSet.setStartDelay(400);
        // Android's cancel also reports the end to listeners, so a finger-up can reach removeSelf
        // through here as well as directly.
        this.animatorSet.addListener(new Animator.AnimatorListener() {

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                LiveVideoFirstSwipeIntroView.this.removeSelf();
            }
        });
        this.animatorSet.start();
    }

    /**
     * Returns true for every event so the DOWN is consumed. Android delivers the following MOVE
     * and UP only to a view that consumed the DOWN, and consuming also keeps touches from reaching
     * views underneath.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Masking keeps only the action code.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    motionEvent.getX();
                    // Only vertical distance from the down point counts. With a touch slop of 24,
                    // a move from y 500 to 470 covers 30 and marks a swipe, while a move to 490
                    // covers 10 and does not.
                    if (Math.abs(((int) motionEvent.getY()) - this.downY) >= this.touchSlop) {
                        this.swiped = true;
                    }
                }
            } else {
                // The field is nulled after cancelling so a later finger-up skips this step.
                // removeSelf then removes the view if the end listener has not already done so.
                AnimatorSet animatorSet2 = this.animatorSet;
                if (animatorSet2 != null) {
                    animatorSet2.cancel();
                    this.animatorSet = null;
                }
                removeSelf();
            }
        } else {
            // The down point is the reference for the vertical distance checked on MOVE.
            this.downX = (int) motionEvent.getX();
            this.downY = (int) motionEvent.getY();
        }
        return true;
    }

    public LiveVideoFirstSwipeIntroView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews();
    }
}
