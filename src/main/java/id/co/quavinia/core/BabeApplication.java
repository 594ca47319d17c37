package id.co.quavinia.core;

import android.app.Application;

/**
 * The older version's application, the base of the app's own: whether the app is in the
 * background (the main page was left or closed).
 */
public class BabeApplication extends Application {

    private boolean backgroundState;

    public void setBackgroundState(boolean background) {
        backgroundState = background;
    }

    public boolean isInBackground() {
        return backgroundState;
    }
}
