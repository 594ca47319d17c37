/*
 * Turns an action code and a target into an effect: execute logs both every time, then may open
 * the target through a view intent; send just calls execute.
 */
package id.co.quavinia.core.model;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import id.co.quavinia.util.AppLogger;

/**
 * A billboard's action on its target: action 1 opens the target link, any other is only logged.
 */
public class ActionTracker {

    private final Context context;
    private final int action;
    private final String target;

    public ActionTracker(Context context, int action, String target) {
        this.context = context;
        this.action = action;
        this.target = target;
    }

    public void execute() {
        AppLogger.log("ActionTracker", "action " + action + " " + target);
        // A null or empty target is skipped before Uri.parse, so code 1 with no target only logs.
        if (action == 1 && target != null && !target.isEmpty()) {
            try {
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a context that is not an
                // activity.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                AppLogger.log("ActionTracker", "no page for " + target);
            }
        }
    }

    public void send() {
        execute();
    }
}
