/*
 * Stands in for the touch-tile image view library's view (com.ixigua.touchtileimageview, an outside
 * zoomable-image renderer that can't be had): draws its image fitted by its configuration, zooms
 * with a pinch or a double tap, pans a zoomed image, drags down to dismiss (told to its callback),
 * and grows from / shrinks to the thumbnail rect the image opens from / closes to.
 */
package com.ixigua.touchtileimageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.ixigua.touchtileimageview.configuration.DefaultImageConfiguration;
import com.ixigua.touchtileimageview.configuration.ImageConfiguration;
import com.ixigua.touchtileimageview.scaletype.CropCenterListItemScaleType;
import com.ixigua.touchtileimageview.scaletype.ListItemScaleType;

import java.util.ArrayList;
import java.util.List;

public class TouchTileImageView extends View {
    private static final float MAX_ZOOM = 4f;
    private static final long TRANSITION_DURATION = 200L;

    private final List<Drawable> imageDrawables = new ArrayList<>();
    private Drawable backgroundImage;
    private ThumbnailRelativePositionType positionType = ThumbnailRelativePositionType.CENTER;
    private ImageConfiguration configuration = new DefaultImageConfiguration();
    private PullDownToDismissStyle pullDownStyle = PullDownToDismissStyle.TransitionAndScale;
    private float imageAspectRatio = -1f;
    private TouchTileImageCallback callback;

    private float zoom = 1f;
    private float panX;
    private float panY;
    private float pullY;
    private boolean pulling;

    /** The thumbnail rect in this view's coordinates, while the image opens from or closes to it. */
    private RectF srcRect;
    private ListItemScaleType srcScaleType = CropCenterListItemScaleType.INSTANCE;
    /** 0: the image is where the thumbnail was; 1: where the configuration puts it. */
    private float transition = 1f;
    private ValueAnimator transitionAnimator;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchTileImageView(Context context) {
        this(context, null, 0);
    }

    public TouchTileImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchTileImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(zoom > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoom > 1f) {
                    panX -= distanceX;
                    panY -= distanceY;
                    clampPan();
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (pulling || (distanceY < 0 && Math.abs(distanceY) > Math.abs(distanceX))) {
                    pulling = true;
                    pullY = Math.max(0f, pullY - distanceY);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    reportPull();
                } else {
                    return false;
                }
                invalidate();
                return true;
            }
        });
    }

    public List<Drawable> getImageDrawables() {
        return imageDrawables;
    }

    /**
     * Made ready for a new image: not zoomed, panned or pulled.
     */
    public void init() {
        zoom = 1f;
        panX = 0f;
        panY = 0f;
        pullY = 0f;
        pulling = false;
        invalidate();
    }

    public void setImageDrawable(Drawable drawable, ThumbnailRelativePositionType type) {
        for (Drawable old : imageDrawables) {
            old.setCallback(null);
        }
        imageDrawables.clear();
        if (drawable != null) {
            drawable.setCallback(this);
            imageDrawables.add(drawable);
        }
        positionType = type;
        invalidate();
    }

    /**
     * Drawn under the image (the earlier, smaller stage of it), placed by the position type.
     */
    public void setBackgroundImage(Drawable drawable) {
        backgroundImage = drawable;
        invalidate();
    }

    public void setCallback(TouchTileImageCallback callback) {
        this.callback = callback;
    }

    public void setPullDownToDismissStyle(PullDownToDismissStyle style) {
        pullDownStyle = style;
    }

    public ImageConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(ImageConfiguration configuration) {
        this.configuration = configuration;
        invalidate();
    }

    /**
     * Width over height of the image to lay out; 0 or less (-1 until set) takes it from the drawable.
     */
    public float getImageAspectRatio() {
        return imageAspectRatio;
    }

    public void setImageAspectRatio(float ratio) {
        imageAspectRatio = ratio;
        invalidate();
    }

    public void reset() {
        a();
        init();
    }

    /**
     * Lets go of the images (the view draws nothing until it is given new ones).
     */
    public void a() {
        for (Drawable old : imageDrawables) {
            old.setCallback(null);
        }
        imageDrawables.clear();
        backgroundImage = null;
        invalidate();
    }

    public void addSrcRectProvider(Rect thumbRect, int[] photoSize, boolean immediate, ListItemScaleType type) {
        addSrcRectProvider(thumbRect, photoSize, immediate, type, null);
    }

    /**
     * Puts the image where the thumbnail (thumbRect, on screen; photoSize, its size when given)
     * showed it the given way. With an end action, and not immediate, the image moves there first,
     * then the action runs; without a thumbnail rect the action runs at once.
     */
    public void addSrcRectProvider(Rect thumbRect, int[] photoSize, boolean immediate, ListItemScaleType type, Runnable endAction) {
        if (thumbRect == null) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        float left = thumbRect.left - location[0];
        float top = thumbRect.top - location[1];
        float width = photoSize != null && photoSize.length >= 2 && photoSize[0] > 0 ? photoSize[0] : thumbRect.width();
        float height = photoSize != null && photoSize.length >= 2 && photoSize[1] > 0 ? photoSize[1] : thumbRect.height();
        srcRect = new RectF(left, top, left + width, top + height);
        srcScaleType = type != null ? type : CropCenterListItemScaleType.INSTANCE;
        if (endAction == null || immediate) {
            transition = 0f;
            invalidate();
            if (endAction != null) {
                endAction.run();
            }
        } else {
            animateTransition(0f, endAction);
        }
    }

    /**
     * Moves the image from the thumbnail rect to where the configuration puts it, then runs the end
     * action.
     */
    public void removeSrcRect(final Runnable endAction) {
        if (srcRect == null) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        animateTransition(1f, new Runnable() {
            @Override
            public void run() {
                srcRect = null;
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
    }

    private void animateTransition(float to, final Runnable endAction) {
        if (transitionAnimator != null) {
            transitionAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(transition, to);
        animator.setDuration(TRANSITION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                transition = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        transitionAnimator = animator;
        animator.start();
    }

    private void setZoom(float value) {
        float old = zoom;
        zoom = Math.max(1f, Math.min(MAX_ZOOM, value));
        clampPan();
        if (zoom == 1f && old != 1f && callback != null) {
            callback.onImageReset();
        }
        invalidate();
    }

    private void clampPan() {
        RectF base = baseRect();
        float maxX = Math.max(0f, (base.width() * zoom - getWidth()) / 2f);
        float maxY = Math.max(0f, (base.height() * zoom - getHeight()) / 2f);
        panX = Math.max(-maxX, Math.min(maxX, panX));
        panY = Math.max(-maxY, Math.min(maxY, panY));
        if (zoom == 1f) {
            panX = 0f;
            panY = 0f;
        }
    }

    private float pullProgress() {
        int height = getHeight();
        return height <= 0 ? 1f : Math.max(0f, 1f - pullY / height);
    }

    private void reportPull() {
        if (callback != null) {
            callback.onPullDownProgress(pullProgress());
        }
    }

    private float aspectRatio() {
        if (imageAspectRatio > 0f) {
            return imageAspectRatio;
        }
        Drawable drawable = imageDrawables.isEmpty() ? backgroundImage : imageDrawables.get(0);
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return 0f;
        }
        return (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
    }

    private RectF baseRect() {
        return configuration.getInitialRect(getWidth(), getHeight(), aspectRatio());
    }

    /**
     * Where the image is drawn now: the configuration's rect, zoomed, panned and pulled, or on its
     * way from / to the thumbnail.
     */
    private RectF imageRect() {
        RectF base = baseRect();
        RectF rect = new RectF(base);
        float cx = rect.centerX();
        float cy = rect.centerY();
        float halfW = rect.width() * zoom / 2f;
        float halfH = rect.height() * zoom / 2f;
        rect.set(cx - halfW + panX, cy - halfH + panY, cx + halfW + panX, cy + halfH + panY);
        if (pullY > 0f) {
            float scale = pullDownStyle == PullDownToDismissStyle.TransitionAndScale ? 0.5f + 0.5f * pullProgress() : 1f;
            float w = rect.width() * scale;
            float h = rect.height() * scale;
            float ncx = rect.centerX();
            float ncy = rect.centerY() + pullY;
            rect.set(ncx - w / 2f, ncy - h / 2f, ncx + w / 2f, ncy + h / 2f);
        }
        if (srcRect != null && transition < 1f) {
            RectF from = srcScaleType.getImageRect(srcRect, base.width(), base.height());
            rect = lerp(from, rect, transition);
        }
        return rect;
    }

    private static RectF lerp(RectF from, RectF to, float t) {
        return new RectF(
                from.left + (to.left - from.left) * t,
                from.top + (to.top - from.top) * t,
                from.right + (to.right - from.right) * t,
                from.bottom + (to.bottom - from.bottom) * t);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        a(canvas);
    }

    /**
     * Draws the background image and the image in their rect (clipped to the thumbnail while on
     * the way from / to it).
     */
    public void a(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        RectF rect = imageRect();
        int save = canvas.save();
        if (srcRect != null && transition < 1f) {
            canvas.clipRect(lerp(srcRect, new RectF(0, 0, getWidth(), getHeight()), transition));
        }
        if (backgroundImage != null) {
            drawPlaced(canvas, backgroundImage, rect);
        }
        Rect bounds = new Rect();
        rect.round(bounds);
        for (Drawable drawable : imageDrawables) {
            drawable.setBounds(bounds);
            drawable.draw(canvas);
        }
        canvas.restoreToCount(save);
    }

    private void drawPlaced(Canvas canvas, Drawable drawable, RectF rect) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Rect bounds = new Rect();
        if (w <= 0 || h <= 0) {
            rect.round(bounds);
        } else {
            float height = rect.width() * h / w;
            float top = positionType == ThumbnailRelativePositionType.TOP ? rect.top : rect.centerY() - height / 2f;
            new RectF(rect.left, top, rect.right, top + height).round(bounds);
        }
        drawable.setBounds(bounds);
        drawable.draw(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return imageDrawables.contains(who) || who == backgroundImage || super.verifyDrawable(who);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pulling) {
            pulling = false;
            if (pullY > getHeight() / 5f && callback != null) {
                callback.onDismissRequest();
            } else {
                pullY = 0f;
                reportPull();
                invalidate();
            }
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && callback != null && callback.onBackPressed()) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
