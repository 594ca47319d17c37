/*
 * Shows a number and a short description in one LinearLayout, inflating the two TextViews from a
 * layout and then styling them from XML attributes. All three constructors chain into one path
 * that first inflates and looks up the views and only then reads the attributes, because the
 * styling steps write straight into those views. After construction, callers change the texts with
 * setNum and setDesc.
 */
package com.ss.android.application.app.nativeprofile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.kit.string.StringUtils;

import id.co.quavinia.R;

public class HeaderDynamicItem extends LinearLayout {
    /**
     * Holds the count text; it shows "0" when no number attribute is given.
     */
    private TextView numView;
    private TextView descView;

    public HeaderDynamicItem(Context context) {
        this(context, null);
    }

    public HeaderDynamicItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderDynamicItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
        applyAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Must run before applyAttributes, which uses both view fields without a null check. The
     * description is capped at a third of the screen width, e.g. 360 px on a 1080 px wide screen,
     * so a long label wraps or is cut instead of widening the item.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.native_profile_header_dynamic_item, this);
        numView = (TextView) findViewById(R.id.num);
        descView = (TextView) findViewById(R.id.desc_text);
        int maxWidth = ViewUtils.getScreenWidth(context) / 3;
        descView.setMaxWidth(maxWidth);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (context == null) {
            return;
        }

        // The integer keys read below are positions in this styleable array, so changing the order
        // of its declared attributes changes which value each read picks up.
        final TypedArray a = context.obtainStyledAttributes(attrs,
                com.ss.android.article.pagenewark.business.R.styleable.profile_dynamic_item, defStyleAttr, 0);
        if (a == null) {
            return;
        }

        // style
        int style = a.getResourceId(10, 0);
        // The text appearance is applied first, so the colour and size set afterwards always
        // override it, even when the attribute is missing and only the default is used.
        if (style > 0) {
            ViewUtils.setTextAppearance(getContext(), numView, style);
        }

        String numText = a.getString(6);
        // An absent or empty number shows as "0" rather than blank.
        numText = StringUtils.isEmpty(numText) ? "0" : numText;
        numView.setText(numText);
        int defColor = getResources().getColor(R.color.channels_text_color);
        int color = a.getColor(7, defColor);
        numView.setTextColor(color);
        int defSize = (int) ViewUtils.dp2px(getContext(), 14);
        int dimenSize = a.getDimensionPixelSize(9, defSize);
        // getDimensionPixelSize already returns pixels (the 14 dp default is about 42 px at
        // density 3), so the unit is PX to avoid scaling twice.
        numView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenSize);
        boolean isNumGravityCenter = a.getBoolean(8, false);
        if (isNumGravityCenter) {
            LayoutParams layoutParams = (LayoutParams) numView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            numView.setLayoutParams(layoutParams);
        }

        // desc style
        int descStyle = a.getResourceId(4, 0);
        if (descStyle > 0) {
            ViewUtils.setTextAppearance(getContext(), descView, descStyle);
        }

        String text = a.getString(0);
        descView.setText(text);
        int defDescColor = getContext().getResources().getColor(R.color.c3);
        int descColor = a.getColor(1, defDescColor);
        descView.setTextColor(descColor);
        int defDescSize = (int) ViewUtils.dp2px(getContext(), 12);
        int descSize = a.getDimensionPixelSize(3, defDescSize);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize);
        // desc layout_margin
        int descLayoutMargin = a.getDimensionPixelSize(5, 0);
        LayoutParams layoutParams = (LayoutParams) descView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        // The margin goes on the side facing the number: left in a horizontal row, top in a
        // vertical stack.
        if (getOrientation() == HORIZONTAL) {
            layoutParams.leftMargin = descLayoutMargin;
        } else {
            layoutParams.topMargin = descLayoutMargin;
        }
        descView.setLayoutParams(layoutParams);
        // Only reached on this path; the early returns above happen before any array exists or
        // when none was obtained.
        a.recycle();
    }

    /**
     * Null or empty input is ignored and the previous text stays, so this cannot clear the count.
     */
    public void setNum(final String num) {
        if (StringUtils.isEmpty(num)) {
            return;
        }
        if (numView != null) {
            numView.setText(num);
        }
    }

    /**
     * Same rule as setNum: null or empty descriptions leave the current text in place.
     */
    public void setDesc(final String desc) {
        if (StringUtils.isEmpty(desc)) {
            return;
        }
        if (descView != null) {
            descView.setText(desc);
        }
    }
}
