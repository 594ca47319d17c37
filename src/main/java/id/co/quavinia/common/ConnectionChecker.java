/*
 * Checks whether the device has a connected active network, optionally telling the user when it
 * has not, and builds small UI pieces for the pages. Every dialog builder funnels into the private
 * createDialog, which stacks the message and one button per usable label. Each button is tagged
 * with its dialog so a click listener can dismiss it through v.getTag(). The delete variants wrap
 * a comment callback around those buttons, and shareContent hands the item's title and link to the
 * system chooser.
 */
package id.co.quavinia.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import id.co.quavinia.R;

/**
 * Whether the device is online; when it is not, the user is told so.
 */
public class ConnectionChecker {

    /**
     * Runs the same test as isConnected, and also shows a short connection_none toast whenever the
     * answer is false, so callers can simply return on false.
     */
    public static boolean check(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as offline instead of throwing; no active network,
        // or one not yet connected, also gives false.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = network != null && network.isConnected();
        if (!connected) {
            Toast.makeText(context, R.string.connection_none, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    /** Whether the device is online, without telling the user. */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Toasts any message for a short time, whatever the connectivity.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A short fade of the tapped view; the action runs when it ends. */
    public static android.view.animation.Animation createClickAnimation(final Runnable action) {
        // Fades from full opacity to half in 100 ms, then one reversed repeat brings it back, so
        // the tap effect lasts about 200 ms before the end listener fires.
        android.view.animation.AlphaAnimation fade = new android.view.animation.AlphaAnimation(1f, 0.5f);
        fade.setDuration(100);
        fade.setRepeatCount(1);
        fade.setRepeatMode(android.view.animation.Animation.REVERSE);
        fade.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
            @Override
            public void onAnimationStart(android.view.animation.Animation animation) {
            }

            @Override
            public void onAnimationEnd(android.view.animation.Animation animation) {
                // Runs once, after the reversed pass ends, so the tapped view is back at full
                // opacity when the action starts.
                action.run();
            }

            @Override
            public void onAnimationRepeat(android.view.animation.Animation animation) {
            }
        });
        return fade;
    }

    /** The detail pages' scroll view: it fills the page and scrolls smoothly. */
    public static void setupScrollView(Context context, android.widget.ScrollView scrollView) {
        // Fill viewport stretches short content to the full page height, so its layout still spans
        // the screen.
        scrollView.setFillViewport(true);
        scrollView.setSmoothScrollingEnabled(true);
    }

    /** A question with two answers; each button's tag is the dialog. */
    public static android.app.Dialog createYesNoDialog(Context context, String title, String message, String yesLabel,
            android.view.View.OnClickListener yes, String noLabel, android.view.View.OnClickListener no) {
        // The label and listener arrays share positions: index 0 is the yes button and index 1 the
        // no button. Either button is left out when its listener is null or its label is null or
        // empty.
        return createDialog(context, title, message, new String[] {yesLabel, noLabel},
                new android.view.View.OnClickListener[] {yes, no});
    }

    /** Asks whether the comment is deleted; yes tells the callback's onConfirm, no its onCancel. */
    public static android.app.Dialog createDeleteDialog(Context context, final id.co.quavinia.core.Comment comment,
            final id.co.quavinia.core.Comment.DeleteCallback callback) {
        // The message shown is the comment's own text; both buttons dismiss the dialog before
        // handing the same comment to the callback.
        return createDialog(context, context.getString(R.string.txt_comment_delete), comment.getText(),
                new String[] {context.getString(R.string.action_delete), context.getString(R.string.action_cancel)},
                new android.view.View.OnClickListener[] {
                        new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                ((android.app.Dialog) v.getTag()).dismiss();
                                callback.onConfirm(comment);
                            }
                        },
                        new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                ((android.app.Dialog) v.getTag()).dismiss();
                                callback.onCancel(comment);
                            }
                        }});
    }

    /** The sign-in choice: Facebook, Google, another way (shown when it has a label) and cancel. */
    public static android.app.Dialog createLoginDialog(Context context, String title, String message,
            android.view.View.OnClickListener facebook, android.view.View.OnClickListener google,
            android.view.View.OnClickListener other, String otherLabel, android.view.View.OnClickListener cancel,
            String cancelLabel) {
        // Buttons appear in this order: Facebook, Google, other, cancel. A null or empty
        // otherLabel or a null listener drops that button, so the other way is hidden just by
        // giving no label.
        return createDialog(context, title, message,
                new String[] {context.getString(R.string.action_login_facebook), context.getString(R.string.action_login_google),
                        otherLabel, cancelLabel},
                new android.view.View.OnClickListener[] {facebook, google, other, cancel});
    }

    private static android.app.Dialog createDialog(Context context, String title, String message, String[] labels,
            android.view.View.OnClickListener[] listeners) {
        android.app.Dialog dialog = new android.app.Dialog(context);
        dialog.setTitle(title);
        android.widget.LinearLayout layout = new android.widget.LinearLayout(context);
        layout.setOrientation(android.widget.LinearLayout.VERTICAL);
        android.widget.TextView text = new android.widget.TextView(context);
        text.setText(message);
        layout.addView(text);
        // Walks labels and listeners by the same index, so both arrays must be the same length;
        // each caller here passes matching arrays.
        for (int i = 0; i < labels.length; i++) {
            if (listeners[i] == null || labels[i] == null || labels[i].isEmpty()) {
                continue;
            }
            android.widget.Button button = new android.widget.Button(context);
            button.setText(labels[i]);
            // The tag lets the shared click listeners reach and dismiss their own dialog without
            // holding a reference to it.
            button.setTag(dialog);
            button.setOnClickListener(listeners[i]);
            layout.addView(button);
        }
        // The dialog is returned unshown; the caller decides when to call show().
        dialog.setContentView(layout);
        return dialog;
    }

    /** A message with two answers; each button's tag is the dialog. */
    public static android.app.Dialog createDialog(Context context, String title, String message, String yesLabel,
            android.view.View.OnClickListener yes, String noLabel, android.view.View.OnClickListener no) {
        // Does the same as createYesNoDialog, under the name other pages call.
        return createYesNoDialog(context, title, message, yesLabel, yes, noLabel, no);
    }

    /** Asks whether the comment is deleted, as the video page hears it. */
    public static android.app.Dialog createDeleteCommentDialog(Context context, id.co.quavinia.core.Comment comment,
            final id.co.quavinia.core.Comment.CommentActionListener2 listener) {
        // Adapts the video page's listener to DeleteCallback, forwarding confirm and cancel with
        // the same comment.
        return createDeleteDialog(context, comment, new id.co.quavinia.core.Comment.DeleteCallback() {
            @Override
            public void onConfirm(id.co.quavinia.core.Comment c) {
                listener.onConfirm(c);
            }

            @Override
            public void onCancel(id.co.quavinia.core.Comment c) {
                listener.onCancel(c);
            }
        });
    }

    /** Shares the item's title and source link through the apps that send text. */
    public static void shareContent(Context context, id.co.quavinia.core.model.content.JNewsContent content) {
        // The link is null when the item has no news attribute, and then only the title is sent.
        String link = content.getNewsAttribute() != null ? content.getNewsAttribute().getSourceUrl() : null;
        // For a title "Flood warning" with source link L, the subject is "Flood warning" and the
        // text is "Flood warning L".
        android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain")
                .putExtra(android.content.Intent.EXTRA_SUBJECT, content.getInfo().getTitle())
                .putExtra(android.content.Intent.EXTRA_TEXT, content.getInfo().getTitle() + (link == null ? "" : " " + link));
        // A null chooser title leaves the system's default heading.
        context.startActivity(android.content.Intent.createChooser(send, null));
    }
}
