/*
 * Builds a tappable action item: an icon whose view type is picked by the iconStyle attribute, an
 * optional one-line count text and an optional label, all laid out inside this vertical-centred
 * LinearLayout. The constructor runs init, which reads the styled attributes, creates the icon
 * view and its container, creates the count text, and passes them to ContextHolder.layoutChildren
 * for arrangement. It then applies glyph or resource drawables and adds the container and label.
 * Selection goes through applySelection, which sets icons silently on its first call and may
 * animate on later ones. Text goes through setTextInternal, which hides a bare "0" unless showZero
 * is set.
 */
package com.ss.android.uilib.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.ss.android.iconfont.IconDrawableBuilder;
import com.ss.android.uilib.util.DimenUtils;

import id.co.quavinia.R;

public class DetailActionItemView extends LinearLayout {

    /**
     * Wraps iconView. It is created in init and added to this view before the label, so the label
     * always follows it in child order.
     */
    public LinearLayout iconContainer;
    public TextView primaryTextView;
    /**
     * Stays null unless the showLabel attribute is true, which is why every label setter except
     * setLableTextSize and getText checks for null.
     */
    public TextView labelTextView;
    /**
     * The concrete type follows iconStyle: 0 gives an ImageView, 1, 3 and 4 give an
     * AnimationImageView, 2 gives an AnimationImageWithCircleView, and 5 gives a
     * LottieAnimationView.
     */
    public View iconView;
    /**
     * Created lazily, only on the first animated selection of an item with iconStyle 3 whose
     * plus-one popup is not force-disabled.
     */
    public PlusOneAnimHelper plusOneAnimHelper;
    /**
     * Pixel offsets for the plus-one popup. Each defaults to 12dp and -12dp unless both offset
     * attributes are present.
     */
    public int plusOneOffsetX;
    public int plusOneOffsetY;
    public boolean forceDisablePlusOneAnim;
    /**
     * Read before the icon view is built. setIconDrawables casts iconView according to this value,
     * so it must keep matching the view created in init.
     */
    public int iconStyle;
    public Context context;
    /**
     * When true, no count text view is created, so primaryTextView stays null and createParams
     * returns null.
     */
    public boolean simpleMode = false;
    public boolean showZero = false;
    /**
     * Cleared by the first applySelection call, so the initial state is shown without animation.
     */
    public boolean firstSelection = true;

    public DetailActionItemView(Context context, AttributeSet attrs) throws Throwable {
        this(context, attrs, 0);
    }

    /**
     * Construction fails with a RuntimeException when the iconStyle attribute is outside 0 to 5.
     */
    public DetailActionItemView(Context context, AttributeSet attrs, int defStyle) throws Throwable {
        super(context, attrs, defStyle);
        this.context = context;
        this.init(context, attrs, defStyle);
    }

    public void setForceDisablePlusOneAnim(boolean disabled) {
        this.forceDisablePlusOneAnim = disabled;
    }

    /**
     * With force false and showZero false, a "0" becomes a single space. A null or empty text
     * shows "0" in a fixed colour instead. For example, setText("0") displays " ", while
     * setTextInternal("0", true) displays "0" in whatever colour the view already has.
     */
    public void setTextInternal(String text, boolean force) {
        if (!force && !showZero && "0".equals(text)) {
            text = " ";
        }
        if (!simpleMode && primaryTextView != null) {
            if (TextUtils.isEmpty(text)) {
                this.primaryTextView.setText("0");
                this.primaryTextView.setTextColor(getResources().getColor(R.color.x9));
            } else {
                // A "0" on screen may carry the fixed colour from the empty branch, so moving to
                // any other text restores the state-list colour from textColorRes before the new
                // text is set.
                if ("0".contentEquals(primaryTextView.getText()) && !"0".equals(text)) {
                    applyTextColor(primaryTextView, resolveColorStateList(textColorRes));
                }

                this.primaryTextView.setText(text);
            }
        }

        if (labelTextView != null) {
            if (TextUtils.isEmpty(text)) {
                this.labelTextView.setText("0");
                this.labelTextView.setTextColor(getResources().getColor(R.color.x9));
            } else {
                if ("0".contentEquals(labelTextView.getText()) && !"0".equals(text)) {
                    applyTextColor(labelTextView, resolveColorStateList(textColorRes));
                }
                this.labelTextView.setText(text);
            }
        }
    }

    /**
     * Returns null in simple mode, where no count text exists. Otherwise it returns wrap-content
     * params carrying the given horizontal margins in pixels.
     */
    private LinearLayout.LayoutParams createParams(int marginLeft, int marginRight) {
        LinearLayout.LayoutParams params = null;

        if (!simpleMode) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = marginLeft;
            params.rightMargin = marginRight;
        }

        return params;
    }

    /**
     * Builds a drawable for the given glyph, colour and size through IconDrawableBuilder. init
     * uses it for both halves of a glyph pair and for the single-glyph ImageView case.
     */
    public static Drawable createIconDrawable(Context context, int iconRes, int color, int iconSize) {
        Drawable dr = new IconDrawableBuilder(context)
                .setIcon(iconRes)
                .setColor(color)
                .setSize(1, -1.0F, iconSize)
                .build();
        return dr;
    }

    /**
     * A Lottie icon that has already started is jumped to its last frame and cancelled, so it
     * doesn't keep running while off-window and reappears in its finished state.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.iconView instanceof LottieAnimationView && ((LottieAnimationView) iconView).getProgress() > 0) {
            ((LottieAnimationView) iconView).setProgress(1.0f);
            ((LottieAnimationView) iconView).cancelAnimation();
        }
    }

    /**
     * The same flag drives both the icon animation and the circle view's animated switch, unlike
     * setSelected, which always passes true for the latter.
     */
    public void updateSelection(boolean selected, boolean playAnim) {
        applySelection(selected, playAnim, playAnim);
    }

    /**
     * Updates this view and both text views first, so any state-list text colour follows the new
     * state even when the icon branch below does nothing.
     */
    private void applySelection(boolean selected, boolean playAnim, boolean animatePlusOne) {
        super.setSelected(selected);
        if (primaryTextView != null) {
            primaryTextView.setSelected(selected);
        }
        if (labelTextView != null) {
            labelTextView.setSelected(selected);
        }
        //如果当前是第一次设置选中态，表示初始化阶段，这个时候不去触发动画
        if (firstSelection) {
            firstSelection = false;
            // The circle view receives the state without its animation flag. A plain ImageView
            // swaps its resource only when both resource ids were set, since 0 means unset.
            if (iconView instanceof AnimationImageWithCircleView) {
                ((AnimationImageWithCircleView)this.iconView).setSelectedState(selected);
            } else if (iconView instanceof ImageView) {
                if (selectedIconRes > 0 && unselectedIconRes > 0) {
                    ((ImageView)iconView).setImageResource(selected ? selectedIconRes : unselectedIconRes);
                }
            }
            return;
        }

        // When selected is true but playAnim is false, the animated icon is left untouched.
        // Deselection only acts while an animation is running.
        if (iconView instanceof AnimationImageView) {
            if (selected && playAnim) {
                // Clears the icon's own selected flag before playSelectAnimation runs.
                iconView.setSelected(false);
                ((AnimationImageView) iconView).playSelectAnimation();
                // The plus-one popup appears only for iconStyle 3, centred on the icon and shifted
                // by the configured offsets.
                if (!forceDisablePlusOneAnim && this.iconStyle == 3) {
                    if (plusOneAnimHelper == null) {
                        plusOneAnimHelper = new PlusOneAnimHelper(this.context);
                    }
                    plusOneAnimHelper.show(iconView, Gravity.CENTER, this.plusOneOffsetX, this.plusOneOffsetY);
                }
            } else if (!selected && ((AnimationImageView) iconView).isAnimating()) {
                // The selected flag is cleared now and again in a posted runnable, so the clear is
                // repeated on the next pass of the message loop after the animation is cleared.
                iconView.setSelected(false);
                iconView.clearAnimation();
                iconView.post(new Runnable() {
                    @Override
                    public void run() {
                        iconView.setSelected(false);
                    }
                });
            }
        } else if (iconView instanceof AnimationImageWithCircleView) {
            ((AnimationImageWithCircleView) iconView).setSelectedState(selected, animatePlusOne);
        } else if (iconView instanceof ImageView) {
            if(selectedIconRes > 0 && unselectedIconRes > 0){
                ((ImageView)iconView).setImageResource(selected ? selectedIconRes : unselectedIconRes);
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // The icon animates only when it isn't already selected, so a repeated setSelected(true)
        // does not replay it. A null iconView never animates.
        applySelection(selected, iconView != null && !iconView.isSelected(), true);
    }

    public void setIconStyle(int type) {
        setImage(type);
    }

    /**
     * Uses dp units, and it assumes the label exists because there is no null check.
     */
    public void setLableTextSize(int dp) {
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public void setText(String text) {
        setTextInternal(text, false);
    }

    /**
     * Returns null when the lookup throws, for example for an id of 0. applyTextColor ignores
     * null, so the current colour is kept.
     */
    private ColorStateList resolveColorStateList(int colorId) {
        try {
            return getResources().getColorStateList(colorId);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Has no effect when the icon isn't an ImageView.
     */
    public void setImage(int res) {
        if (iconView instanceof ImageView) {
            ((ImageView) iconView).setImageResource(res);
        }
    }

    /**
     * Stores the id so later moves away from "0" in setTextInternal reuse it. Only the count text
     * is recoloured now; the label changes only on such a move.
     */
    public void setTextColorStateList(int colorRes) {
        textColorRes = colorRes;

        if (primaryTextView != null) {
            applyTextColor(primaryTextView, resolveColorStateList(colorRes));
        }
    }

    /**
     * Does nothing when either the view or the colour list is null, and any exception from
     * setTextColor is swallowed.
     */
    private void applyTextColor(TextView view, ColorStateList stateList) {
        if (view != null && stateList != null) {
            try {
                view.setTextColor(stateList);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * GONE removes the count text from layout instead of just hiding it.
     */
    public void setTextVisible(boolean visible) {
        if (primaryTextView != null) {
            primaryTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * In simple mode only the label is recoloured, because no count text exists.
     */
    public void setTextColor(int color) {
        if (!simpleMode && primaryTextView != null) {
            primaryTextView.setTextColor(color);
        }
        if (labelTextView != null) {
            labelTextView.setTextColor(color);
        }
    }

    public void setTintColor(int color) {
        if (iconView instanceof ImageView) {
            ((ImageView) iconView).setColorFilter(color);
        }
    }

    /**
     * Unlike the int overload, this one never touches the label.
     */
    public void setTextColor(ColorStateList color) {
        if (!simpleMode && primaryTextView != null) {
            primaryTextView.setTextColor(color);
        }
    }

    public void setImage(Drawable res) {
        if (iconView instanceof ImageView) {
            ((ImageView) iconView).setImageDrawable(res);
        }
    }

    /**
     * Hands the selected and unselected resource ids, in that order, to whichever animated icon
     * type is present. A plain ImageView or a Lottie icon ignores the call.
     */
    public void setIconSize(int selectedRes, int unselectedRes) {
        if (iconView instanceof AnimationImageView) {
            ((AnimationImageView) iconView).setImageResources(selectedRes, unselectedRes, false);
        }
        if (iconView instanceof AnimationImageWithCircleView) {
            ((AnimationImageWithCircleView) iconView).setImageResources(selectedRes, unselectedRes, false);
        }
    }

    /**
     * The argument order is unselected first, and it is passed through unchanged to both animated
     * icon types.
     */
    public void setAnimationDrawables(Drawable unselected, Drawable selected) {
        if (iconView instanceof AnimationImageView) {
            ((AnimationImageView) iconView).setDrawables(unselected, selected);
        }

        if (iconView instanceof AnimationImageWithCircleView) {
            ((AnimationImageWithCircleView) iconView).setDrawables(unselected, selected, false);
        }
    }

    /**
     * Casts iconView according to iconStyle. Style 0 shows only the selected drawable, and styles
     * 4 and 5 match no case, so nothing happens for them.
     */
    private void setIconDrawables(Drawable unselected, Drawable selected) {
        switch (this.iconStyle) {
            case 0:
                ((ImageView) this.iconView).setImageDrawable(selected);
                break;
            case 1:
            case 3:
                ((AnimationImageView) this.iconView).setDrawables(unselected, selected);
                break;
            case 2:
                ((AnimationImageWithCircleView) this.iconView).setDrawables(unselected, selected, false);
                break;
        }
    }

    /**
     * Resource ids swapped by applySelection for plain ImageView icons. Each must be greater than
     * 0 for a swap to happen.
     */
    public int selectedIconRes;
    public int unselectedIconRes;

    public static View getIconView(DetailActionItemView itemView) {
        return itemView.iconView;
    }

    public ImageView getImageView() {
        if (this.iconView instanceof ImageView) {
            return (ImageView) this.iconView;
        }
        return null;
    }

    /**
     * Reads the label, not the count text, so it needs showLabel to have been set.
     */
    public String getText() {
        return (String) this.labelTextView.getText();
    }

    public void setLabelShadow(float radius, float dx, float dy, int color) {
        // Like the other label setters: an item without the label attribute has nothing to shade.
        if (labelTextView != null) {
            this.labelTextView.setShadowLayer(radius, dx, dy, color);
        }
    }

    /**
     * The order of steps matters. iconStyle and textColorRes must be read before the icon and
     * count text are built, and the count text must exist before layoutChildren receives it.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) throws Throwable {
        String text = null;
        String labelText = null;
        String smallText = null;
        boolean showBackground = true;
        int iconSize = -1;
        int iconFrameSize = -1;
        int primaryTextWidth = 0;
        int primaryTextSize = 0;
        int primaryTextMarginLeft = 0;
        int primaryTextMarginRight = 0;
        boolean showLabel = false;
        boolean labelSingleLine = true;
        boolean labelEllipsize = true;
        int labelGravity = 0;
        int labelTextSize = 12;
        boolean labelIncludeFontPadding = false;
        int labelMarginStart = 0;
        int labelMarginTop = 0;
        int labelStyle = R.style.pt;
        int labelWidth = -1;
        int containerOrientation = -1;
        int containerBackground = 0;
        int containerElevation = 0;
        int iconRes = 0;
        int iconResSelected = 0;
        int iconTint = 0;
        int glyphRes = 0;
        int glyphColorRes = 0;
        int glyphSize = 0;
        int glyph2Res = 0;
        int glyph2ColorRes = 0;
        int glyph2Size = 0;
        int iconFontRes = 0;
        int iconFontRes2 = 0;
        int layoutStyle;
        // Without attributes, simpleMode stays false and iconStyle stays 0, so a plain ImageView
        // is built with the default colour and offsets.
        if (attrs != null) {
            // The numeric indices below are positions in this attribute array.
            TypedArray a = context.obtainStyledAttributes(attrs,
                    new int[]{R.attr.a9, R.attr.a_, R.attr.aa, R.attr.ab, R.attr.ac, R.attr.ad, R.attr.ae, R.attr.af,
                    R.attr.ag, R.attr.ah, R.attr.ai, R.attr.aj, R.attr.ak, R.attr.al, R.attr.am, R.attr.an, R.attr.ao,
                    R.attr.ap, R.attr.aq, R.attr.ar, R.attr.as, R.attr.at, R.attr.au, R.attr.av, R.attr.aw, R.attr.ax,
                    R.attr.ay, R.attr.o3, R.attr.r7, R.attr.r9, R.attr.rc, R.attr.rd, R.attr.v6, R.attr.zg, R.attr.zh,
                    R.attr.a7i, R.attr.a8g, R.attr.a8h, R.attr.a8k, R.attr.a8l, R.attr.a8v, R.attr.a8y}, defStyle, 0);
            this.simpleMode = a.getBoolean(29, false);
            this.iconStyle = a.getInt(30, 0);
            iconFrameSize = a.getDimensionPixelSize(31, -1);
            iconSize = a.getDimensionPixelSize(28, -1);
            showBackground = a.getBoolean(27, true);
            text = a.getString(35);
            // Read as a plain integer and later passed to TextView.setTextSize(float), which
            // treats it as sp. The default is 12.
            primaryTextSize = a.getInt(41, 12);
            // Defaults to 12dp converted to pixels. It is only used when the label is not
            // single-line.
            labelTextSize = a.getDimensionPixelSize(20,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                            context.getResources().getDisplayMetrics()));
            labelIncludeFontPadding = a.getBoolean(16, false);
            labelStyle = a.getResourceId(21, R.style.pt);
            textColorRes = a.getResourceId(37, R.color.ks);
            primaryTextMarginLeft = a.getDimensionPixelSize(38, 0);
            primaryTextMarginRight = a.getDimensionPixelSize(40, 0);
            primaryTextWidth = a.getDimensionPixelSize(39, 0);
            iconRes = a.getResourceId(0, 0);
            iconTint = a.getResourceId(1, 0);
            iconResSelected = a.getResourceId(8, 0);
            glyphRes = a.getResourceId(4, 0);
            glyphColorRes = a.getResourceId(2, 0);
            glyphSize = a.getInt(3, 0);
            glyph2Res = a.getResourceId(7, 0);
            glyph2ColorRes = a.getResourceId(5, 0);
            glyph2Size = a.getInt(6, 0);
            iconFontRes = a.getResourceId(10, 0);
            iconFontRes2 = a.getResourceId(9, 0);
            showLabel = a.getBoolean(25, false);
            labelText = a.getString(13);
            labelGravity = a.getInt(15, 0);
            labelSingleLine = a.getBoolean(12, true);
            smallText = a.getString(26);
            containerBackground = a.getResourceId(22, 0);
            containerElevation = a.getInt(23, 0);
            // This default is 2 raw pixels, not dp, because getDimensionPixelSize returns its
            // default unchanged.
            labelMarginTop = a.getDimensionPixelSize(19, 2);
            labelMarginStart = a.getDimensionPixelSize(18, 0);
            // getLayoutDimension lets the width be a size or a layout constant. The default of -1
            // equals MATCH_PARENT.
            labelWidth = a.getLayoutDimension(17, -1);
            labelEllipsize = a.getBoolean(14, true);
            this.animationFile = a.getString(24);
            containerOrientation = a.getInt(32, -1);
            // The offsets are taken only as a pair. If just one is set, both fall back to the 12dp
            // and -12dp defaults.
            if (a.hasValue(33) && a.hasValue(34)) {
                this.plusOneOffsetX = a.getDimensionPixelSize(33, 0);
                this.plusOneOffsetY = a.getDimensionPixelSize(34, 0);
            } else {
                this.plusOneOffsetX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                        context.getResources().getDisplayMetrics());
                this.plusOneOffsetY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -12,
                        context.getResources().getDisplayMetrics());
            }
            layoutStyle = a.getInt(11, ActionViewLayoutStyle.NONE.getValue());
            a.recycle();
        } else {
            this.textColorRes = R.color.ks;
            this.animationFile = "";
            this.plusOneOffsetX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            this.plusOneOffsetY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -12,
                    context.getResources().getDisplayMetrics());
            layoutStyle = ActionViewLayoutStyle.NONE.getValue();
        }

        if (showBackground) {
            setBackgroundResource(R.drawable.wt);
        }

        setGravity(Gravity.CENTER_HORIZONTAL);

        // Each style centres the icon inside its frame with equal padding. For a 48px frame and a
        // 32px icon, the padding is (48-32)>>1 = 8px per side. A frame that is missing, smaller or
        // equal gives no padding.
        switch (this.iconStyle) {
            case 1:
            case 3: {
                AnimationImageView animationImageView = new AnimationImageView(getContext());

                animationImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                int padding0 = 0;
                if (iconFrameSize > 0 && iconSize > 0 && iconFrameSize > iconSize) {
                    padding0 = (iconFrameSize - iconSize) >> 1;
                }
                animationImageView.setPadding(padding0, padding0, padding0, padding0);

                iconView = animationImageView;
            }
            break;

            case 2: {
                AnimationImageWithCircleView animationImageView = new AnimationImageWithCircleView(getContext());

                // The circle view sizes its icon itself instead of using padding, so iconFrameSize
                // is not used for this style.
                if (iconSize > 0) {
                    animationImageView.setIconSize(iconSize, iconSize);
                }

                int duration2 = 30;
                int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                        getResources().getDisplayMetrics());
                float scale2 = 0.6f;
                animationImageView.setCircleStyle(strokeWidth, duration2, scale2);

                iconView = animationImageView;
            }
            break;

            case 4: {
                AnimationImageView animationImageView = new AnimationImageView(getContext());

                animationImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                int padding = 0;
                if (iconFrameSize > 0 && iconSize > 0 && iconFrameSize > iconSize) {
                    padding = (iconFrameSize - iconSize) >> 1;
                }
                animationImageView.setPadding(padding, padding, padding, padding);
                iconView = animationImageView;
            }
            break;

            case 5: {
                LottieAnimationView animationView = new LottieAnimationView(getContext());
                animationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int padding0 = 0;
                if (iconFrameSize > 0 && iconSize > 0 && iconFrameSize > iconSize) {
                    padding0 = (iconFrameSize - iconSize) >> 1;
                }
                animationView.setPadding(padding0, padding0, padding0, padding0);
                iconView = animationView;
            }
            break;

            case 0: {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                int padding = 0;
                if (iconFrameSize > 0 && iconSize > 0 && iconFrameSize > iconSize) {
                    padding = (iconFrameSize - iconSize) >> 1;
                }
                imageView.setPadding(padding, padding, padding, padding);
                iconView = imageView;
            }
            break;

            default:
                // Any other value aborts construction, and the RuntimeException propagates out of
                // both constructors.
                throw new RuntimeException("unknown icon style: " + this.iconStyle);
        }

        iconContainer = new LinearLayout(context);
        iconContainer.setGravity(Gravity.CENTER);

        // Only 0 and 1 are handled. Other values keep LinearLayout's default horizontal
        // orientation.
        if (containerOrientation >= 0) {
            switch (containerOrientation) {
                case 0:
                    iconContainer.setOrientation(LinearLayout.HORIZONTAL);
                    break;
                case 1:
                    iconContainer.setOrientation(LinearLayout.VERTICAL);
                    break;
            }
        }

        LinearLayout.LayoutParams containerPaddingParams;
        // A square of iconSize pixels when the attribute was given, otherwise wrap-content.
        if (iconSize != -1) {
            containerPaddingParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        } else {
            containerPaddingParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        createPrimaryText(text, primaryTextWidth, primaryTextSize, smallText);

        LinearLayout.LayoutParams primaryTextParams = createParams(primaryTextMarginLeft, primaryTextMarginRight);

        // Arranging the container, icon and count text is delegated to
        // ContextHolder.layoutChildren, keyed by layoutStyle. The count text and its params are
        // null in simple mode.
        ContextHolder.layoutChildren(this, layoutStyle, iconContainer, iconView, containerPaddingParams, primaryTextView,
                primaryTextParams);

        // Needs all six values of both glyphs to be positive. In edit mode a solid red square of
        // glyph2Size pixels is used for both states instead of icon-font drawables.
        if (glyphRes > 0 && glyphColorRes > 0 && glyphSize > 0 && glyph2Res > 0 && glyph2ColorRes > 0 && glyph2Size > 0) {
            Drawable selectedDrawable;
            Drawable unselectedDrawable;
            if (isInEditMode()) {
                unselectedDrawable = new GradientDrawable();
                ((GradientDrawable) unselectedDrawable).setColor(0xffff0000);
                ((GradientDrawable) unselectedDrawable).setSize(glyph2Size, glyph2Size);
                selectedDrawable = unselectedDrawable;
            } else {
                selectedDrawable = createIconDrawable(context, glyphRes, glyphColorRes, glyphSize);
                unselectedDrawable = createIconDrawable(context, glyph2Res, glyph2ColorRes, glyph2Size);
            }

            setIconDrawables(unselectedDrawable, selectedDrawable);
        }

        // Either icon-font id is enough here. When both this block and the glyph block apply, this
        // later call to setIconDrawables wins.
        if (iconFontRes > 0 || iconFontRes2 > 0) {
            Drawable selectedDrawable;
            Drawable unselectedDrawable;
            if (isInEditMode()) {
                unselectedDrawable = new GradientDrawable();
                ((GradientDrawable) unselectedDrawable).setColor(0xffff0000);
                ((GradientDrawable) unselectedDrawable).setSize(glyph2Size, glyph2Size);
                selectedDrawable = unselectedDrawable;
            } else {
                selectedDrawable = IconDrawableBuilder.create(context, iconFontRes);
                unselectedDrawable = IconDrawableBuilder.create(context, iconFontRes2);
            }

            setIconDrawables(unselectedDrawable, selectedDrawable);
        }

        // For style 0, the resource path is used unless the first glyph is fully set.
        // selectedIconRes may still be 0, and then applySelection never swaps the image.
        if (this.iconStyle == 0) {
            if (glyphRes <= 0 || glyphColorRes <= 0 || glyphSize <= 0) {
                if (iconRes > 0) {
                    this.selectedIconRes = iconResSelected;
                    this.unselectedIconRes = iconRes;
                    setImage(iconRes);
                    if (iconTint > 0) {
                        setTintColor(getResources().getColor(iconTint));
                    }
                }
            } else if (isInEditMode()) {
                Drawable gradientDrawable = new GradientDrawable();
                ((GradientDrawable) gradientDrawable).setColor(0xffff0000);
                ((GradientDrawable) gradientDrawable).setSize(glyph2Size, glyph2Size);
                setImage(gradientDrawable);
            } else {
                setImage(createIconDrawable(context, glyphRes, glyphColorRes, glyphSize));
            }
        } else if (iconRes > 0 && iconResSelected > 0) {
            this.selectedIconRes = iconResSelected;
            this.unselectedIconRes = iconRes;
            setIconSize(iconResSelected, iconRes);
        }

        LinearLayout.LayoutParams iconContainerParams;

        // In simple mode the container is sized to the frame, or wraps when no frame is given.
        // Otherwise it fills this view.
        if (simpleMode) {
            if (iconFrameSize == -1) {
                iconContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                iconContainerParams = new LinearLayout.LayoutParams(iconFrameSize, iconFrameSize);
            }
        } else {
            iconContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (containerBackground > 0) {
            iconContainer.setBackgroundResource(containerBackground);
        }

        // The same raw number is used as dp for the margins and as pixels for setElevation. For
        // example, 4 gives margins of dpToPx(4) on all sides and an elevation of 4px.
        if (containerElevation > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int margin = (int) DimenUtils.dpToPx(context, containerElevation);
            iconContainerParams.setMargins(margin, margin, margin, margin);
            iconContainer.setElevation(containerElevation);
        }

        // Lets icon content draw past the container's bounds and padding.
        iconContainer.setClipChildren(false);

        iconContainer.setClipToPadding(false);

        iconContainer.setLayoutParams(iconContainerParams);
        addView(iconContainer);

        if (showLabel) {
            labelTextView = new AppCompatTextView(context);
            labelTextView.setMaxLines(1);
            if (labelEllipsize) {
                labelTextView.setEllipsize(TextUtils.TruncateAt.END);
            }
            DimenUtils.applyTextAppearance(context, labelTextView, labelStyle);
            applyTextColor(labelTextView, resolveColorStateList(textColorRes));
            // A value of 1 centres the text only vertically. Every other value centres it both
            // ways.
            if (labelGravity != 1) {
                labelTextView.setGravity(Gravity.CENTER);
            } else {
                labelTextView.setGravity(Gravity.CENTER_VERTICAL);
            }
            // The label takes this view's state, such as selected, so its colour state list
            // follows selection.
            labelTextView.setDuplicateParentStateEnabled(true);
            labelTextView.setIncludeFontPadding(labelIncludeFontPadding);
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(labelWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // With elevation, the top margin is (10 - elevation) dp. For example, elevation 4
            // gives dpToPx(6). At 10 or above no margins are set at all, and labelMarginTop is
            // never used in this branch.
            if (containerElevation > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int gap = 0;
                if (containerElevation < 10) {
                    gap = 10 - containerElevation;
                }
                int margin = (int) DimenUtils.dpToPx(context, gap);

                if (gap > 0) {
                    labelParams.setMargins(labelMarginStart, margin, 0, 0);
                }
            } else {
                labelParams.setMargins(labelMarginStart, labelMarginTop, 0, 0);
            }
            labelTextView.setLayoutParams(labelParams);
            // A single-line label auto-sizes from 8 to 12dp in 2dp steps, so labelTextSize only
            // applies to multi-line labels.
            if (labelSingleLine) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(labelTextView, 8, 12, 2,
                        TypedValue.COMPLEX_UNIT_DIP);
            } else {
                labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
            }
            labelTextView.setText(labelText);
            addView(labelTextView);
        }
    }

    /**
     * The text appearance is applied before the colour and size so that both override it. When
     * both texts are set, smallText replaces text because it is set last.
     */
    private void createPrimaryText(String text, int primaryTextWidth, float textSize, String smallText) {
        if (!simpleMode) {
            primaryTextView = new TextView(context);
            if (text != null) {
                primaryTextView.setText(text);
            }

            if (primaryTextWidth > 0) {
                primaryTextView.setMaxWidth(primaryTextWidth);
            }

            primaryTextView.setLines(1);
            primaryTextView.setEllipsize(TextUtils.TruncateAt.END);
            DimenUtils.applyTextAppearance(context, primaryTextView, R.style.pt);
            ColorStateList colorList = resolveColorStateList(textColorRes);
            applyTextColor(primaryTextView, colorList);

            primaryTextView.setTextSize(textSize);
            primaryTextView.setDuplicateParentStateEnabled(true);
            if (smallText != null) {
                primaryTextView.setText(smallText);
            }
        }
    }

    /**
     * The animation name loaded into a Lottie icon. It is an empty string when the view is built
     * without attributes.
     */
    public String animationFile;
    public int textColorRes;


    /**
     * Has no effect unless the icon is a Lottie view. Passing false jumps straight to the last
     * frame instead of playing.
     */
    public void loadAnimation(boolean playAnim) {
        if (iconView instanceof LottieAnimationView) {
            ((LottieAnimationView) iconView).setAnimation(animationFile);
            if (playAnim) {
                ((LottieAnimationView) iconView).setProgress(0);
                ((LottieAnimationView) iconView).playAnimation();
            } else {
                ((LottieAnimationView) iconView).setProgress(1f);
            }
        }
    }

    /**
     * Stores the file first, because loadAnimation reads the field rather than taking the name as
     * an argument.
     */
    public void setAnimation2(String animationFile, boolean autoPlay) {
        this.animationFile = animationFile;
        loadAnimation(autoPlay);
    }
}
