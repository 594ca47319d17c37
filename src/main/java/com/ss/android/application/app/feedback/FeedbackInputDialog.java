/*
 * Builds, in code, a full-width writing bar anchored to the bottom of the screen for the feedback
 * page. The bar holds a picture button, a text field that fills the remaining width and a send
 * button. Both buttons call into the StringLookup passed in, which picks the image and posts the
 * text. A send clears the field and dismisses the dialog. onShown does nothing until onCreate has
 * built the field.
 */
package com.ss.android.application.app.feedback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.co.quavinia.R;

/**
 * The feedback page's writing box at the bottom of the screen: the text, a picture to go with it
 * and the send button, which hands the text to the page's writer.
 */
public class FeedbackInputDialog extends Dialog {
    /**
     * Receives the picture and send taps, and its hasImage also decides whether an empty text may
     * be sent.
     */
    private final StringLookup presenter;
    /**
     * Put into the field when the field is built; null leaves the field empty.
     */
    private final String draft;
    /**
     * Null until onCreate runs.
     */
    public EditText input;
    public TextView sendButton;

    public FeedbackInputDialog(MyFeedbackActivity activity, StringLookup presenter, String draft, String enterPosition) {
        super(activity);
        this.presenter = presenter;
        this.draft = draft;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        TextView picture = new TextView(context);
        picture.setText(R.string.feedback_picture);
        picture.setPadding(24, 24, 24, 24);
        picture.setOnClickListener(v -> presenter.pickImage());
        input = new EditText(context);
        input.setHint(R.string.feedback_hint);
        if (draft != null) {
            input.setText(draft);
        }
        sendButton = new TextView(context);
        sendButton.setText(R.string.feedback_send);
        sendButton.setPadding(24, 24, 24, 24);
        sendButton.setOnClickListener(v -> {
            // Trimmed, so a text of only spaces counts as empty.
            String text = input.getText().toString().trim();
            // An empty feedback is not sent, unless a picture goes with it.
            if (TextUtils.isEmpty(text) && !presenter.hasImage()) {
                return;
            }
            presenter.send(text);
            // Cleared before dismissing, so the same dialog shown again opens with an empty field.
            input.setText("");
            dismiss();
        });
        root.addView(picture);
        // A width of 0 with weight 1 lets the field take all the width left after the two buttons.
        root.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(sendButton);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Sits the window at the bottom of the screen, full width and only as tall as the bar.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Once shown, the text takes the focus and the keyboard opens.
     */
    public void onShown() {
        if (input == null) {
            return;
        }
        // Focus is taken first so the keyboard has a field to type into.
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
