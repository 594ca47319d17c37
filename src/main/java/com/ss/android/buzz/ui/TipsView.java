/*
 * Draws a filled circle inside a thin white ring. onMeasure derives both radii from the measured
 * width; onDraw paints a white outer disc and then a colored inner disc over it, both centered at
 * half the width on each axis.
 */
package com.ss.android.buzz.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ss.android.uilib.util.DimenUtils;

import id.co.quavinia.R;

public class TipsView extends View {

  public Paint innerPaint;
  public Paint outerPaint;
  /**
   * Both radii are set only in onMeasure and stay zero until the first measure pass, which onDraw
   * treats as its cue to draw nothing.
   */
  public int innerRadius;
  public int outerRadius;

  public TipsView(Context context) {
    this(context, null);
  }

  public TipsView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints(context);
  }

  private void initPaints(Context context) {
    innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    innerPaint.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.rc));
    innerPaint.setStyle(Paint.Style.FILL);
    outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    outerPaint.setStyle(Paint.Style.FILL);
    outerPaint.setColor(Color.WHITE);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    outerRadius = getMeasuredWidth() / 2;
    // The inner radius is one dp less than the outer. For example, a view 24 px wide at density 2
    // gives an outer radius of 12 and an inner radius of 12 - 2 = 10, leaving a 2 px white ring.
    innerRadius = (int) (outerRadius - DimenUtils.dipToPx(getContext(), 1.0F));
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (outerRadius == 0 || innerRadius == 0) {
      return;
    }
    canvas.drawCircle(outerRadius, outerRadius, outerRadius, outerPaint);
    canvas.drawCircle(outerRadius, outerRadius, innerRadius, innerPaint);
  }
}
