/*
 * Calls onStart on the main thread and passes the reason byte through the background step
 * unchanged. Back on the main thread, it hands that byte to FacebookLogoutHelper.start, whose
 * outcome decides which listener method runs.
 */
package id.co.quavinia.util;

import android.content.Context;
import android.os.AsyncTask;

import id.co.quavinia.common.FacebookLogoutHelper;

/**
 * Signs the user out (FacebookLogoutHelper), for the reason given to execute (3: the edition
 * changed); the listener hears its start, then its end or error.
 */
public class LogoutTask extends AsyncTask<Byte, Void, Byte> {

    public interface LogoutListener {
        void onStart();

        void onError(String message);

        void onComplete();
    }

    private final Context context;
    private final LogoutListener listener;

    public LogoutTask(Context context, LogoutListener listener) {
        // Keeps the application context, so a running task holds no reference to the page that
        // started it.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected Byte doInBackground(Byte... types) {
        // No logout work happens here: the first argument is returned as is, or 0 when execute got
        // none.
        return types.length > 0 ? types[0] : 0;
    }

    @Override
    protected void onPostExecute(Byte type) {
        new FacebookLogoutHelper(context, new FacebookLogoutHelper.LoginSessionListener() {
            @Override
            public void onCancelled() {
                // A cancel reaches the listener as an error with the message "cancelled".
                listener.onError("cancelled");
            }

            @Override
            public void onError(String message) {
                listener.onError(message);
            }

            @Override
            public void onSuccess() {
                listener.onComplete();
            }
        }).start(type);
    }
}
