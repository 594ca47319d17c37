/*
 * Guide view that stacks an image above a text label, centered horizontally, and logs a
 * swipe-guide show event for the "second" tab. The constructor builds the children through
 * initViews. The event is sent from onAttachedToWindow, so every attach to a window sends one
 * event, including a re-attach.
 */
package com.ss.android.application.article.video.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.EventHelper;
import com.ss.android.uilib.util.DimenUtils;

import id.co.quavinia.R;

public class DoubleListVideoSecondSwipeView extends LinearLayout {
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventHelper.VideoSwipeGuideShowEvent videoSwipeGuideShowEvent = new EventHelper.VideoSwipeGuideShowEvent();
        videoSwipeGuideShowEvent.mTab = "second";
        // The event is sent within this view's context, with mTab filled in before dispatch.
        EventDispatcher.sendEventInContext(getContext(), videoSwipeGuideShowEvent);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.aht);
        addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(context);
        textView.setTextSize(18.0f);
        textView.setTextColor(getResources().getColor(R.color.yi));
        textView.setText(R.string.a63);
        // On Lollipop and later the sans-serif-medium family is used. Older versions use the
        // default typeface in bold, because that family only arrives with Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        } else {
            textView.setTypeface(null, Typeface.BOLD);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 20 dp top margin spaces the text below the image.
        layoutParams.topMargin = (int) DimenUtils.dpToPx(context, 20.0f);
        addView(textView, layoutParams);
    }

    public DoubleListVideoSecondSwipeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews(context);
    }
}
