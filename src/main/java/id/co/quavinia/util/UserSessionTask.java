package id.co.quavinia.util;

import android.content.Context;
import android.os.AsyncTask;

import id.co.quavinia.common.AppManager;

/**
 * Changes the reader's session off the main thread: mode 2 signs the user out (the user's data is
 * forgotten). The callback hears the start and the outcome.
 */
public class UserSessionTask extends AsyncTask<Byte, Void, String> {

    public static final byte MODE_LOGOUT = 2;

    public interface Callback {
        void onStart();

        void onSuccess();

        void onError(String aErrorMessage);
    }

    private final Context context;
    private final Callback callback;

    public UserSessionTask(Context context, Callback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected String doInBackground(Byte... modes) {
        if (modes[0] != MODE_LOGOUT) {
            return "unknown session mode " + modes[0];
        }
        AppManager.init(context);
        AppManager.getPreferences().clearUserData();
        return null;
    }

    @Override
    protected void onPostExecute(String error) {
        if (error == null) {
            callback.onSuccess();
        } else {
            callback.onError(error);
        }
    }
}
