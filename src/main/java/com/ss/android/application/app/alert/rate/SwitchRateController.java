/*
 * A controller variant that shows a strip at the bottom of the screen, where a toggle switch
 * slides to on with a hand following it, beside the app's name. It targets the package from
 * PermissionHelper instead of the Play Store, sends no stat event, never queues the timed hide and
 * keeps detection running for 10 s. Its window does not take touches and its view ignores the
 * layout listener, so the detector reporting this app back in front is what hides it.
 */
package com.ss.android.application.app.alert.rate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.ss.android.framework.permission.PermissionHelper;
import com.ss.android.uilib.util.DimenUtils;

import id.co.quavinia.R;

/**
 * 开关动画样式的评分提醒tip管理类, 提供显示评分tip的接口
 */

public class SwitchRateController extends RatePopupController {
    public static final String TAG = "f";

    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Wrap-content height with bottom gravity sizes the window to the inflated layout at the
        // screen's bottom edge.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // FLAG_NOT_TOUCHABLE passes touches through to the app below, so the TouchDismissListener
        // installed by StateHandler does not fire for this window.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.gravity = Gravity.BOTTOM;
        return params;
    }

    @Override
    public RatePopupView createPopupView(Context context) {
        return new SwitchRateView(context);
    }

    @Override
    public void show(Context context) {
        // The package is passed on to showWithStore as returned.
        String targetPackage = PermissionHelper.getTargetPackage();
        TextUtils.isEmpty(targetPackage);
        showWithStore(context, targetPackage);
    }

    @Override
    public boolean isStatEnabled() {
        // No RateLayerShowEvent is sent when this hint hides.
        return false;
    }

    @Override
    public boolean shouldAutoHide() {
        // Without the timed hide, the hint stays until a MSG_HIDE comes from the detector.
        return false;
    }

    @Override
    public int getAutoHideDelay() {
        // Only sets when detection stops, 10 s after showWithStore.
        return 10000;
    }

    public static class SwitchRateView extends RatePopupView {
        public View rootView;
        public ImageView switchButton;
        public ImageView switchButtonBg;
        public ImageView handImage;
        public TextView appNameText;
        public Context context;

        public SwitchRateView(Context context) {
            super(context);
            this.context = context;
            initViews(context);
        }

        @Override
        public void startAnimation() {
            // 18dp in pixels; the knob and the hand move by the same distance, so the hand appears
            // to push the switch; at density 3 this is 54 px.
            final int margin = (int) DimenUtils.dpToPx(context, 18);

            ObjectAnimator switchTranslateX = ObjectAnimator.ofFloat(
                    switchButton, "TranslationX", 0, margin);
            ObjectAnimator handTranslateX = ObjectAnimator.ofFloat(
                    handImage, "TranslationX", 0, margin);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(switchTranslateX, handTranslateX);
            animatorSet.setDuration(300).setInterpolator(new AccelerateInterpolator());
            // The slide waits 1 s after the fade-in, and once it ends the switch and its
            // background swap to their on drawables.
            animatorSet.setStartDelay(1000);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    switchButton.setImageResource(R.drawable.switch_btn_on);
                    switchButtonBg.setImageResource(R.drawable.switch_btn_bg_on);
                }
            });
            animatorSet.start();
        }

        /**
         * Ignoring the listener means this view is never dismissed for landscape.
         */
        @Override
        public void setOnLayoutChangeListener(LayoutChangeListener layoutChangeListener) {
            // do nothing
        }

        @Override
        public void show(final Runnable endAction) {
            setAlpha(0.f);
            setVisibility(VISIBLE);
            this.animate().alpha(1.f)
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
            setAlpha(1.f);
            setVisibility(VISIBLE);
            this.animate().alpha(0.f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            SwitchRateView.this.setVisibility(INVISIBLE);
                            if (endAction != null) {
                                endAction.run();
                            }
                        }
                    }).start();
        }

        private void initViews(Context context) {
            // Inflating with attachToRoot true adds the layout into this view, so rootView is this
            // view itself.
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_switch_rate, this, true);
            switchButton = (ImageView) rootView.findViewById(R.id.switch_btn);
            switchButtonBg = (ImageView) rootView.findViewById(R.id.switch_btn_bg);
            handImage = (ImageView) rootView.findViewById(R.id.hand);
            appNameText = (TextView) rootView.findViewById(
                    R.id.app_name_text);
            // The label shows the app name held in GlobalState.
            appNameText.setText(GlobalState.appName);
        }
    }
}
