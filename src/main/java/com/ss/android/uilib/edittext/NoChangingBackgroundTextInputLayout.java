/*
 * A TextInputLayout that keeps the EditText background's color filter when the error or the
 * drawable state changes. Before calling the superclass it reads the filter currently on the
 * EditText background, and afterwards it puts that same filter back. It then marks the EditText
 * activated whenever the stored error text is non-empty. The error field is shared state: setError
 * writes it, and every restore reads it.
 */
package com.ss.android.uilib.edittext;

import android.content.Context;
import android.graphics.ColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.textfield.TextInputLayout;

public class NoChangingBackgroundTextInputLayout extends TextInputLayout {

    /**
     * Last value passed to setError; a non-empty value makes applyBackgroundColorFilter activate
     * the EditText.
     */
    public CharSequence error;

    public NoChangingBackgroundTextInputLayout(Context context) {
        super(context);
    }

    public NoChangingBackgroundTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoChangingBackgroundTextInputLayout(Context context, AttributeSet attrs,
                                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setError(final CharSequence value) {
        error = value;
        // Taken before super.setError, which may retint the background, so that the old filter can
        // be restored afterwards.
        ColorFilter background = getBackgroundDefaultColorFilter();
        super.setError(value);
        // Only null turns the error area off; an empty string keeps it enabled but leaves the
        // EditText not activated.
        setErrorEnabled(value != null);
        applyBackgroundColorFilter(background);
    }

    @Override
    public void drawableStateChanged() {
        ColorFilter background = getBackgroundDefaultColorFilter();
        super.drawableStateChanged();
        applyBackgroundColorFilter(background);
    }

    private void applyBackgroundColorFilter(ColorFilter background) {
        if (getEditText() != null && getEditText().getBackground() != null) {
            getEditText().getBackground().setColorFilter(background);
            getEditText().setActivated(!TextUtils.isEmpty(error));
        }
    }

    private ColorFilter getBackgroundDefaultColorFilter() {
        if (getEditText() != null && getEditText().getBackground() != null) {
            // A background with no filter gives null here, so restoring it clears any filter the
            // superclass added.
            return DrawableCompat.getColorFilter(getEditText().getBackground());
        }
        return null;
    }
}
