/*
 * Draws a single icon-font glyph as a drawable. The constructor fixes the glyph, its colour and
 * its size, with the height also setting the text size, and draw() centres the glyph in whatever
 * bounds it is given.
 */
package com.ss.android.iconfont;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws one icon glyph centred in its bounds, at the glyph size and in the glyph colour.
 */
public class IconFontDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final CharSequence icon;
    private final int width;
    private final int height;

    public IconFontDrawable(CharSequence icon, int color, int width, int height) {
        this.icon = icon == null ? "" : icon;
        this.width = width;
        this.height = height;
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(height);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the glyph vertically: ascent is negative, so subtracting half of ascent plus
        // descent puts the baseline below the centre. For example, ascent -40 and descent 10 with
        // a centre of 50 give a baseline of 65.
        float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(icon, 0, icon.length(), bounds.exactCenterX(), baseline, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the glyph leaves the rest of its bounds uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
