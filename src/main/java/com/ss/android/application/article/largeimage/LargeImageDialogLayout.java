/*
 * RelativeLayout that paints its whole canvas with the bgColorRes colour before drawing itself and
 * its children.
 */
package com.ss.android.application.article.largeimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import id.co.quavinia.R;

public class LargeImageDialogLayout extends RelativeLayout {

  public static final int DEFAULT_BG_COLOR_RES = R.color.a;

  public int bgColorRes = DEFAULT_BG_COLOR_RES;
  public Paint bgPaint = new Paint();


  @Override
  public void draw(Canvas canvas) {
    // Resolved on every draw, so a new bgColorRes shows on the next draw. It is painted before
    // super so the children end up on top.
    canvas.drawColor(getResources().getColor(bgColorRes));
    super.draw(canvas);
  }


  /**
   * Only attribute-taking constructors exist, so construction needs an AttributeSet.
   */
  public LargeImageDialogLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LargeImageDialogLayout(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    bgPaint.setColor(getResources().getColor(bgColorRes));
  }
}
