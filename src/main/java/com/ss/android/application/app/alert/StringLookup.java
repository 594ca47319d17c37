/*
 * Collects an alert's texts, options and buttons through chained setters; build() then lays them
 * out top to bottom in one vertical LinearLayout inside a CustomAlertDialog that keeps the style.
 * Options are parsed by Gson from JSON into MediaOpenGalleryBridge entries, and each becomes a
 * button whose tap goes to the option listener, while the three fixed buttons call their
 * DialogInterface listeners with the matching button constant. Every button closes the dialog
 * after its listener runs, so the dismiss listener runs after any tap.
 */
package com.ss.android.application.app.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.google.gson.Gson;
import com.ss.android.application.article.options.adapter.OptionsAdapter;

/**
 * Builds a custom-style alert: title, message, the options (a JSON list of {id, title, url}) and
 * the cancel, positive and dismiss buttons.
 */
public class StringLookup {
    private final Context context;
    private String title;
    private String message;
    private MediaOpenGalleryBridge[] options;
    private OptionsAdapter.OnItemListener optionListener;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * -1 unless setCustomStyle gives another; it is handed to the dialog unchanged.
     */
    private int customStyle = -1;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence dismissText;
    private DialogInterface.OnClickListener dismissListenerButton;
    /**
     * Both default to true, so back and a tap outside close the alert until setCancelable says
     * otherwise.
     */
    private boolean cancelable = true;
    private boolean cancelOnTouchOutside = true;

    public StringLookup(Context context) {
        this.context = context;
    }

    public StringLookup setTitle(String title) {
        this.title = title;
        return this;
    }

    public StringLookup setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Options that are no JSON list are left out.
     */
    public StringLookup setOptions(String options, OptionsAdapter.OnItemListener listener) {
        try {
            // Gson gives null for a null or empty string and throws on text that is not a JSON
            // list of objects, e.g. "abc"; in either case no option buttons are added.
            this.options = new Gson().fromJson(options, MediaOpenGalleryBridge[].class);
        } catch (Exception e) {
            this.options = null;
        }
        this.optionListener = listener;
        return this;
    }

    public StringLookup setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public StringLookup setCustomStyle(int customStyle) {
        this.customStyle = customStyle;
        return this;
    }

    public StringLookup setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public StringLookup setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public StringLookup setDismissButton(CharSequence text, DialogInterface.OnClickListener listener) {
        dismissText = text;
        dismissListenerButton = listener;
        return this;
    }

    public StringLookup setCancelable(boolean cancelable, boolean cancelOnTouchOutside) {
        this.cancelable = cancelable;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        return this;
    }

    public AlertConstants build() {
        final CustomAlertDialog dialog = new CustomAlertDialog(context, customStyle);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 20 dp on each side, in pixels: at density 2.75 this is 55, with the fraction cut off by
        // the cast.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 20);
        root.setPadding(padding, padding, padding, padding);
        // The title comes first at 18 sp, then the message at 15 sp; an empty one adds no view.
        addText(root, title, 18);
        addText(root, message, 15);
        if (options != null) {
            for (int i = 0; i < options.length; i++) {
                final MediaOpenGalleryBridge option = options[i];
                final int position = i;
                // The option gets no dialog listener here, because its own click listener below
                // replaces the one addButton set.
                Button button = addButton(root, option.title, null, dialog, 0);
                if (button == null) {
                    // An option with no title gets no button and is not reported as shown, but it
                    // keeps its place number.
                    continue;
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (optionListener != null) {
                            optionListener.onItemClick(option, position);
                        }
                        dialog.dismiss();
                    }
                });
                if (optionListener != null) {
                    // Reported while the dialog is built, one call per titled option in list
                    // order, before the dialog is shown.
                    optionListener.onItemShown(option, position);
                }
            }
        }
        // The fixed buttons follow the options in this order; a button with empty text is left
        // out.
        addButton(root, positiveText, positiveListener, dialog, DialogInterface.BUTTON_POSITIVE);
        addButton(root, negativeText, negativeListener, dialog, DialogInterface.BUTTON_NEGATIVE);
        addButton(root, dismissText, dismissListenerButton, dialog, DialogInterface.BUTTON_NEUTRAL);
        dialog.setContentView(root);
        // Runs on every close, including the dismiss that each button's tap makes.
        dialog.setOnDismissListener(dismissListener);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }

    private void addText(LinearLayout root, String text, int sizeSp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(context);
        view.setTextSize(sizeSp);
        view.setText(text);
        root.addView(view);
    }

    private Button addButton(LinearLayout root, CharSequence text, final DialogInterface.OnClickListener listener,
            final AppCompatDialog dialog, final int which) {
        // A null return tells the caller that nothing was added.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener gets the dialog and which, e.g. BUTTON_NEGATIVE for the
                    // negative button.
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            }
        });
        root.addView(button);
        return button;
    }

    /**
     * The custom alert: a dialog of the given style.
     */
    public static class CustomAlertDialog extends AppCompatDialog implements AlertConstants {
        /**
         * The style build() was given; -1 when none was set.
         */
        public final int customStyle;

        public CustomAlertDialog(Context context, int customStyle) {
            super(context);
            this.customStyle = customStyle;
        }
    }
}
