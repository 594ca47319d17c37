package id.co.quavinia.ui.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A page part's loading state over its layout: a spinner with a text while loading, the error
 * text with a retry button after a failure, or nothing.
 */
public class LoadingStateView {

    private final LinearLayout layout;
    private final JTextView text;
    private final ProgressBar progress;
    private final FrameLayout retryButton;

    public LoadingStateView(Context context, LinearLayout layout, JTextView text, ProgressBar progress,
            FrameLayout retryButton) {
        this.layout = layout;
        this.text = text;
        this.progress = progress;
        this.retryButton = retryButton;
    }

    public void showLoading(String message) {
        layout.setVisibility(View.VISIBLE);
        text.setText(message);
        progress.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
    }

    /** The error message and the retry button; a tap shows loadingMessage and runs retry. */
    public void showError(final Runnable retry, String errorMessage, final String loadingMessage) {
        layout.setVisibility(View.VISIBLE);
        text.setText(errorMessage);
        progress.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(loadingMessage);
                retry.run();
            }
        });
    }

    public void hide() {
        layout.setVisibility(View.GONE);
    }
}
