package com.ss.android.application.app.alert.rate;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The overlay a rate controller adds over the store page: it fades in and out and plays its hint.
 */
public abstract class RatePopupView extends RelativeLayout {
    public RatePopupView(Context context) {
        super(context);
    }

    public abstract void startAnimation();

    public abstract void setOnLayoutChangeListener(LayoutChangeListener layoutChangeListener);

    /**
     * endAction runs when the fade ends.
     */
    public abstract void show(Runnable endAction);

    public abstract void hide(Runnable endAction);

    public interface LayoutChangeListener {
        void onLaidOut(RatePopupView layout);

        void onDismiss();
    }
}
