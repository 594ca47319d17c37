package id.co.quavinia.ui.component;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A page's loading panel: a spinner with its text while the first page loads, or a message with a
 * button that retries.
 */
public class LoadFooter {

    private final LinearLayout container;
    private final JTextView text;
    private final ProgressBar progress;
    private final FrameLayout button;

    public LoadFooter(Activity activity, LinearLayout container, JTextView text, ProgressBar progress,
            FrameLayout button) {
        this.container = container;
        this.text = text;
        this.progress = progress;
        this.button = button;
    }

    public void show(String message) {
        container.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
        button.setVisibility(View.GONE);
        text.setText(message);
    }

    public void showLoading(String message) {
        show(message);
    }

    /** The message, and a button with the retry text that hides the panel and runs the retry. */
    public void showRetry(final Runnable retry, String buttonText, String message) {
        container.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        text.setText(message);
        button.setVisibility(View.VISIBLE);
        if (button.getChildCount() > 0 && button.getChildAt(0) instanceof JTextView) {
            ((JTextView) button.getChildAt(0)).setText(buttonText);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                retry.run();
            }
        });
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }
}
