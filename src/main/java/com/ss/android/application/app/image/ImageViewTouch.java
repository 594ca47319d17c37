/*
 * Displays a picture through a matrix with pinch and double-tap zoom. baseMatrix holds the fit of
 * the drawable into the view, and fitImage recomputes it whenever the drawable or the view size
 * changes. drawMatrix is baseMatrix scaled by the current zoom around the view's centre, with
 * drags added as translations while zoomed in. Every touch goes to both the scale detector and the
 * gesture detector. A confirmed single tap goes to the listener set by setMyOnClickListener, not
 * to the view's normal click listener.
 */
package com.ss.android.application.app.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ss.android.uilib.base.SSImageView;

/**
 * An image view that fits its picture (to the width for long pictures) and zooms it by pinch or
 * double tap; a single tap goes to the click listener set with setMyOnClickListener.
 */
public class ImageViewTouch extends AppCompatImageView {

    public interface OnDoubleTapListener {
        void onDoubleTap();
    }

    /**
     * Upper bound of the zoom; zoomTo keeps the scale between 1 and this.
     */
    private static final float MAX_SCALE = 4f;

    /** Shows the picture instead of this view when it is a gif. */
    public SSImageView gifImageView;

    private boolean fitToWidth;
    /**
     * A scale of 1 shows the picture as fitted by baseMatrix.
     */
    private float scale = 1f;
    private View.OnClickListener myOnClickListener;
    private OnDoubleTapListener doubleTapListener;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (myOnClickListener != null) {
                    myOnClickListener.onClick(ImageViewTouch.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 returns to the fit, and the fitted picture zooms to 2.
                zoomTo(scale > 1f ? 1f : 2f, 200f);
                if (doubleTapListener != null) {
                    doubleTapListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At the fitted scale drags are not handled, so the picture does not move.
                if (scale <= 1f) {
                    return false;
                }
                // Negated because the detector gives the distance from the new point back to the
                // previous one, so the picture follows the finger.
                drawMatrix.postTranslate(-dx, -dy);
                setImageMatrix(drawMatrix);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so multiplying accumulates:
                // a scale of 2 and a factor of 1.1 give 2.2.
                zoomTo(scale * detector.getScaleFactor(), 0f);
                return true;
            }
        });
    }

    public void setFitToWidth(boolean fitToWidth) {
        this.fitToWidth = fitToWidth;
        fitImage();
    }

    public void setMyOnClickListener(View.OnClickListener listener) {
        this.myOnClickListener = listener;
    }

    public void setDoubleTapListener(OnDoubleTapListener listener) {
        this.doubleTapListener = listener;
    }

    public float getScale() {
        return scale;
    }

    /** Clears the picture and its zoom, for a recycled pager page. */
    public void resetImage() {
        // The overridden setImageDrawable calls fitImage, which returns early for a null drawable.
        setImageDrawable(null);
        scale = 1f;
        baseMatrix.reset();
        drawMatrix.reset();
        setImageMatrix(drawMatrix);
    }

    /** Zooms to the given scale of the fitted picture around the view's centre. */
    public void zoomTo(float newScale, float durationMs) {
        // Example: 5 becomes 4 and 0.5 becomes 1.
        scale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        // Starting from the base each time keeps zooms from compounding, and it drops any earlier
        // pan.
        drawMatrix.set(baseMatrix);
        drawMatrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(drawMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A view is 0 by 0 before layout, so the first real fit happens here.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Consumes every touch so the view keeps receiving the rest of each gesture.
        return true;
    }

    private void fitImage() {
        Drawable d = getDrawable();
        // Skips unsized views and drawables without an intrinsic size, which report -1.
        if (d == null || getWidth() <= 0 || getHeight() <= 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        baseMatrix.reset();
        // Compares aspect ratios without division. Example: a 100 by 400 picture in a 200 by 300
        // view gives 80000 > 30000, so it scales by 2 to 200 by 800, starting at the top.
        // Otherwise CENTER fits the whole picture and centres it.
        if (fitToWidth && d.getIntrinsicHeight() * getWidth() > d.getIntrinsicWidth() * getHeight()) {
            float s = getWidth() / (float) d.getIntrinsicWidth();
            baseMatrix.postScale(s, s);
        } else {
            baseMatrix.setRectToRect(src, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        // Reapplies the current zoom on the new fit.
        zoomTo(scale, 0f);
    }
}
