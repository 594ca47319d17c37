package id.co.quavinia.common;

import android.content.Context;

/**
 * Signs the user out after the server ended the session: the user's data is forgotten here (the
 * older version's Facebook session can't be had), then the listener hears of it.
 */
public class FacebookLogoutHelper {

    public interface LoginSessionListener {
        void onCancelled();

        void onError(String message);

        void onSuccess();
    }

    private final Context context;
    private final LoginSessionListener listener;

    public FacebookLogoutHelper(Context context, LoginSessionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Signs out; sessionType is why (2: the session expired). */
    public void start(byte sessionType) {
        AppManager.init(context);
        AppManager.getPreferences().clearUserData();
        Logger.log("FacebookLogoutHelper", "signed out, session type " + sessionType);
        listener.onSuccess();
    }
}
