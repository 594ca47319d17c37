/*
 * Starts a 120 ms delayed transition on the pinned area's parent so its next layout change
 * animates; a null parent is ignored.
 */
package com.ss.android.dynamic.chatroom.pin.text;

import android.view.ViewGroup;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

/**
 * 置顶区域的过渡动画
 */
public final class PinTransitions {
    public static final void beginPinTransition(ViewGroup parent) {
        if (parent != null) {
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.setDuration(120L);
            // Ordering 0 is TransitionSet.ORDERING_TOGETHER, so all three transitions run at the
            // same time.
            transitionSet.setOrdering(0);
            // Fade(2) is Fade.OUT and Fade(1) is Fade.IN, so views fade out and in while bounds
            // change.
            transitionSet.addTransition((Transition) new Fade(2))
                    .addTransition((Transition) new ChangeBounds())
                    .addTransition((Transition) new Fade(1));
            TransitionManager.beginDelayedTransition(parent, transitionSet);
        }
    }
}
