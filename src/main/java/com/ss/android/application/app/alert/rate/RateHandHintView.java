/*
 * Builds a full-width hint overlay from three children: a background image scaled to the screen
 * width, a line of prompt text pulled up over the image's lower edge, and a hand image anchored at
 * the bottom centre that slides up while fading out. The controller calls show to fade the whole
 * view in, and passes an end action that calls startAnimation once the fade ends. It calls hide to
 * fade the view out and make it invisible before running its own end action. onLayout reports
 * bounds changes to the registered listener, and detaching from the window ends the hand
 * animation.
 */
package com.ss.android.application.app.alert.rate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.util.DimenUtils;

import id.co.quavinia.R;

public class RateHandHintView extends RatePopupView {
    public final View handView;
    /**
     * Distance in pixels the hand starts below its resting place on each cycle; it equals the hand
     * drawable's intrinsic height.
     */
    public final float handTravel;
    /**
     * Created on the first startAnimation call and reused by later calls; null until then, which
     * stopAnimation checks.
     */
    public ObjectAnimator animator;

    public void stopAnimation() {
        if (animator != null) {
            // end() rather than cancel() leaves the hand at its final values, translation 0 and
            // alpha 0, so it is invisible afterwards.
            animator.end();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here means the repeating animator does not keep driving a view that the window
        // manager has removed.
        stopAnimation();
    }

    public RateHandHintView(Context context) {
        super(context);

        // 48dp converted to pixels for the current density; at density 2.0 this is 96 px.
        int handBottomPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

        ImageView imageView = new SSImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        Drawable drawable = context.getResources().getDrawable(R.drawable.rate_hint_bg);
        imageView.setImageDrawable(drawable);

        // Height-to-width ratio of the background keeps its aspect when stretched to screen width;
        // a 600x300 drawable gives 0.5, so on a 1080 px wide screen the image is 540 px tall.
        float ratio = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (width * ratio));
        addView(imageView, layoutParams);

        // The generated id is what the text's BELOW rule refers to; RelativeLayout resolves it at
        // layout time, so setting it after addView still works.
        int id = DimenUtils.generateViewId();
        imageView.setId(id);

        TextView textView = new TextView(context);
        textView.setTextColor(-14277082);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setText(R.string.rate_hint_text);

        int textHintPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 54, getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());

        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 88, getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.leftMargin = textHintPadding;
        textLayoutParams.rightMargin = padding;
        // The negative top margin pulls the text 90dp back up, so it sits over the bottom of the
        // background image rather than under it.
        textLayoutParams.topMargin = -margin;
        textLayoutParams.addRule(RelativeLayout.BELOW, id);
        addView(textView, textLayoutParams);

        ImageView hand = new SSImageView(context);
        hand.setImageResource(R.drawable.rate_hint_hand);
        // Bottom padding lifts the hand drawable 48dp above the bottom edge it is aligned to.
        hand.setPadding(0, 0, 0, handBottomPadding);
        RelativeLayout.LayoutParams handLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        handLayoutParams.alignWithParent = true;
        handLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        handLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(hand, handLayoutParams);

        this.handView = hand;
        // The hand starts fully transparent, so nothing shows until startAnimation fades it.
        this.handView.setAlpha(0);
        // Read after the drawable is set, because the travel distance depends on it.
        this.handTravel = ((ImageView) handView).getDrawable().getIntrinsicHeight();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The listener runs only when the bounds changed and before the children are laid out; the
        // controller uses it to dismiss the hint in landscape.
        if (changed && layoutChangeListener != null) {
            layoutChangeListener.onLaidOut(this);
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void startAnimation() {
        if (animator == null) {
            // Each cycle moves the hand from handTravel px below its rest up to 0 while alpha goes
            // from 1 to 0; a repeat count of 2 gives three 1200 ms runs, about 3.6 s after the 200
            // ms delay.
            PropertyValuesHolder transY =
                    PropertyValuesHolder.ofFloat("translationY", handTravel, 0);
            PropertyValuesHolder alpha =
                    PropertyValuesHolder.ofFloat("alpha", 1.f, 0);
            animator = ObjectAnimator.ofPropertyValuesHolder(handView, transY, alpha);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(2);
            animator.setDuration(1200);
        }
        // Cancelling first makes a second call restart the cycle from its first frame.
        if (animator.isRunning()) {
            animator.cancel();
        }
        animator.setStartDelay(200);
        animator.start();
    }

    public LayoutChangeListener layoutChangeListener;

    @Override
    public void setOnLayoutChangeListener(LayoutChangeListener layoutChangeListener) {
        this.layoutChangeListener = layoutChangeListener;
    }

    @Override
    public void show(final Runnable endAction) {
        // Alpha is reset to 0 first, so the fade always starts from transparent whatever a
        // previous hide left behind.
        setAlpha(0.f);
        setVisibility(VISIBLE);
        animate().alpha(1.f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (endAction != null) {
                            endAction.run();
                        }
                    }
                }).start();
    }

    @Override
    public void hide(final Runnable endAction) {
        // Starting from full opacity and VISIBLE keeps the fade-out visible even if the view was
        // left invisible.
        setAlpha(1.f);
        setVisibility(VISIBLE);
        animate().alpha(0.f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view becomes INVISIBLE only after the fade, and then the end action
                        // runs; the controller passes one that removes the view from the window.
                        RateHandHintView.this.setVisibility(INVISIBLE);
                        if (endAction != null) {
                            endAction.run();
                        }
                    }
                }).start();
    }
}
