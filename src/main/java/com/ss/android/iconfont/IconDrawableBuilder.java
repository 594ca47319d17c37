package com.ss.android.iconfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Builds icon font drawables, from a style (android:text for the glyph, android:textColor,
 * android:textSize) or step by step.
 */
public class IconDrawableBuilder {
    // Sorted by attribute id, as obtainStyledAttributes needs.
    private static final int[] STYLE_ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};

    private final Context context;
    private CharSequence icon = "";
    private int color = Color.BLACK;
    private int width = -1;
    private int height = -1;

    public IconDrawableBuilder(Context context) {
        this.context = context;
    }

    public static Drawable create(Context context, int styleRes) {
        TypedArray array = context.obtainStyledAttributes(styleRes, STYLE_ATTRS);
        try {
            IconDrawableBuilder builder = new IconDrawableBuilder(context);
            builder.icon = array.getText(2);
            builder.color = array.getColor(1, Color.BLACK);
            builder.height = array.getDimensionPixelSize(0, -1);
            return builder.build();
        } finally {
            array.recycle();
        }
    }

    /**
     * The glyph of the string resource iconId; null when iconId names no string.
     */
    public static Drawable build(Context context, int iconId) {
        try {
            return new IconDrawableBuilder(context).setIcon(iconId).build();
        } catch (android.content.res.Resources.NotFoundException e) {
            return null;
        }
    }

    public IconDrawableBuilder setIcon(int iconRes) {
        this.icon = context.getText(iconRes);
        return this;
    }

    public IconDrawableBuilder setColor(int colorRes) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            this.color = context.getResources().getColor(colorRes, context.getTheme());
        } else {
            this.color = context.getResources().getColor(colorRes);
        }
        return this;
    }

    /**
     * Sizes are in the TypedValue unit given (1 is dp); a negative width follows the height.
     */
    public IconDrawableBuilder setSize(int unit, float width, float height) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.height = Math.round(android.util.TypedValue.applyDimension(unit, height, metrics));
        this.width = width < 0 ? -1 : Math.round(android.util.TypedValue.applyDimension(unit, width, metrics));
        return this;
    }

    /**
     * Without a size the glyph is 24 dp high; without a width it is as wide as it is high.
     */
    public Drawable build() {
        int h = height > 0 ? height : Math.round(24 * context.getResources().getDisplayMetrics().density);
        int w = width > 0 ? width : h;
        IconFontDrawable drawable = new IconFontDrawable(icon, color, w, h);
        drawable.setBounds(0, 0, w, h);
        return drawable;
    }
}
