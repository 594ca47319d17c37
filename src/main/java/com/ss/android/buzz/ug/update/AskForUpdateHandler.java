/*
 * Declares an update prompt: isUpdateRequired, then askForUpdate with a colour, request code,
 * feature ids and accept and reject callbacks, then onUpdateResult for the activity result.
 * AskForUpdateDefaults forwards to a handler after replacing the arguments flagged in a bit mask.
 * INSTANCE refers to Holder.SINGLETON, an empty Holder object.
 */
package com.ss.android.buzz.ug.update;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import kotlin.Unit;

public interface AskForUpdateHandler {

    Holder INSTANCE = Holder.SINGLETON;

    boolean isUpdateRequired();

    void askForUpdate(
            Activity activity,
            int backgroundColor,
            int requestCode,
            List<Integer> featureIds,
            kotlin.jvm.functions.Function0<Unit> onAccept,
            kotlin.jvm.functions.Function0<Unit> onReject
    );

    void onUpdateResult(int requestCode, int resultCode, Intent intent);

    /**
     * Fills in the default values of the arguments whose bits are set in {@code mask}.
     */
    public static final class AskForUpdateDefaults {
        public static void askForUpdate(
                AskForUpdateHandler handler,
                Activity activity,
                int backgroundColor,
                int requestCode,
                List featureIds,
                kotlin.jvm.functions.Function0 onAccept,
                kotlin.jvm.functions.Function0 onReject,
                int mask,
                Object reserved
        ) {
            // Any non-null reserved value is refused before the handler is called.
            if (reserved != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: " +
                        "askForUpdate"
                );
            }

            // Bit 2 gives colour 0 and bit 4 gives request code -1. Bits 8 and 16 give null
            // feature ids and a null onAccept. onReject is always passed through, and bit 1 is
            // never read. Example: mask 6 passes 0 and -1 but keeps featureIds and onAccept.
            handler.askForUpdate(
                    activity,
                    ((mask & 2) != 0) ? 0 : backgroundColor,
                    ((mask & 4) != 0) ? -1 : requestCode,
                    ((mask & 8) != 0) ? null : featureIds,
                    ((mask & 16) != 0) ? null : onAccept,
                    onReject
            );
        }
    }

    final class Holder {
        public static final Holder SINGLETON = new Holder();
    }
}
