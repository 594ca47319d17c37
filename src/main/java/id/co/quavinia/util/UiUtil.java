package id.co.quavinia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import id.co.quavinia.R;
import id.co.quavinia.core.model.content.JContentItem;
import id.co.quavinia.ui.component.ExitArticleItemGridView;

/**
 * Page helpers: whether a page still shows, short messages to the reader, the lists' spacing,
 * the tap animation and the lists' dialogs.
 */
public class UiUtil {

    /** Hears the option picked in a single-choice dialog. */
    public interface FilterSelectListener {
        default void onSelected(int filterIndex) {
            onSelect(filterIndex);
        }

        /** The pick under the name the main page's edition list uses; a list that names onSelected hears it there. */
        default void onSelect(int position) {
        }
    }

    /** The page still shows (not finishing or destroyed). */
    public static boolean isAlive(Activity activity) {
        return isActive(activity);
    }

    /** Tints an icon (its drawable resource) with the colour. */
    public static void tintIcon(Context context, ImageView icon, int iconRes, int color) {
        Drawable drawable = context.getResources().getDrawable(iconRes, context.getTheme()).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        icon.setImageDrawable(drawable);
    }

    /**
     * The app's dialog of the layout (its txtTitle, txtMessage, btnPositive and btnNegative); each
     * button has the dialog as its tag, for its listener to close it. A button without a text is
     * hidden.
     */
    private static Dialog showButtonDialog(Context context, int layout, String title, String message,
            String positive, View.OnClickListener onPositive, String negative, View.OnClickListener onNegative,
            boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        TextView titleView = (TextView) dialog.findViewById(R.id.txtTitle);
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.txtMessage)).setText(message);
        setupButton((TextView) dialog.findViewById(R.id.btnPositive), dialog, positive, onPositive);
        setupButton((TextView) dialog.findViewById(R.id.btnNegative), dialog, negative, onNegative);
        dialog.show();
        return dialog;
    }

    private static void setupButton(TextView button, Dialog dialog, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setTag(dialog);
        button.setOnClickListener(listener);
        button.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Asks before the app closes, with the articles it may still read. */
    public static Dialog showExitDialog(Context context, String title, String message, View.OnClickListener onExit,
            View.OnClickListener onStay, List<JContentItem> items) {
        Dialog dialog = showButtonDialog(context, R.layout.dialog_exit, title, message,
                context.getString(R.string.action_exit), onExit, context.getString(R.string.action_cancel), onStay, true);
        ((ExitArticleItemGridView) dialog.findViewById(R.id.gridContent)).setItems(items);
        return dialog;
    }

    /** A message with a close button and an input button. */
    public static Dialog showInputDialog(Context context, String message, String title, String closeText,
            View.OnClickListener onClose, String inputText, View.OnClickListener onInput) {
        return showButtonDialog(context, R.layout.dialog_message, title, message, inputText, onInput, closeText,
                onClose, true);
    }

    /** Asks for a permission: allow or not. */
    public static Dialog showPermissionDialog(Context context, String title, String message, String allowText,
            View.OnClickListener onAllow, String denyText, View.OnClickListener onDeny, boolean cancelable) {
        return showButtonDialog(context, R.layout.dialog_message, title, message, allowText, onAllow, denyText,
                onDeny, cancelable);
    }

    /** Asks to confirm: yes or no. */
    public static Dialog showConfirmDialog(Context context, String title, String message, View.OnClickListener onYes,
            View.OnClickListener onNo) {
        return showButtonDialog(context, R.layout.dialog_message, title, message,
                context.getString(R.string.action_yes), onYes, context.getString(R.string.action_no), onNo, true);
    }

    /** A list of options with the selected one checked, as showSingleChoiceDialog. */
    public static void showListDialog(Context context, String title, List<String> items, int selected,
            DialogInterface.OnDismissListener onDismiss, FilterSelectListener listener) {
        showSingleChoiceDialog(context, title, items, selected, onDismiss, listener);
    }

    public static boolean isActive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** A context that can still show things: not a page that is closing or closed. */
    public static boolean isContextValid(Context context) {
        return !(context instanceof Activity) || isActive((Activity) context);
    }

    public static void showSuccessMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A short fade of the tapped view; the action runs when it ends. */
    public static Animation createClickAnimation(final Runnable onEnd) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0.5f);
        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                onEnd.run();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        return animation;
    }

    public static Animation clickAnimation(Runnable onEnd) {
        return createClickAnimation(onEnd);
    }

    /** Spaces a list's cards 8dp apart. */
    public static void setupList(Context context, RecyclerView list) {
        final int space = Math.round(8 * context.getResources().getDisplayMetrics().density);
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(space / 2, space / 2, space / 2, space / 2);
            }
        });
    }

    public static void setupRecyclerView(Context context, RecyclerView list) {
        setupList(context, list);
    }

    /** A topic's description; the listener hears when it closes. */
    public static void showInfoDialog(Context context, String title, String content, String thumbnail,
            DialogInterface.OnDismissListener onDismiss) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(android.R.string.ok, null).create();
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
    }

    /** A list of options with the selected one checked; a pick goes to the listener and closes it. */
    public static void showSingleChoiceDialog(Context context, String title, List<String> items, int selected,
            DialogInterface.OnDismissListener onDismiss, final FilterSelectListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[0]), selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onSelected(which);
                        d.dismiss();
                    }
                }).create();
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
    }
}
