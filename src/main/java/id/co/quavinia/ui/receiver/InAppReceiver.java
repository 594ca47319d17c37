package id.co.quavinia.ui.receiver;

/**
 * The in-app message the app shows itself (the sign-in page opened for one): the listener that
 * reports it shown and closed to the push SDK, while one is showing.
 */
public class InAppReceiver {

    public interface InAppListener {
        void onShown();

        void onDismiss();
    }

    public static InAppListener inAppListener;
}
