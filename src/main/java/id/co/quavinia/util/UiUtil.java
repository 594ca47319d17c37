package id.co.quavinia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import java.util.List;

/**
 * Page helpers: whether a page still shows, short messages to the reader, the lists' spacing,
 * the tap animation and the lists' dialogs.
 */
public class UiUtil {

    /** Hears the option picked in a single-choice dialog. */
    public interface FilterSelectListener {
        void onSelected(int filterIndex);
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
