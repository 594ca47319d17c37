/*
 * A vertical, centred status panel built in code from a spinner, a message text and a retry text.
 * setStatus picks a message and whether retry shows, then sets the three children's visibility,
 * while a hiding status only sets the whole panel GONE. Retry taps run whatever action
 * setRetryAction last gave.
 */
package com.ss.android.buzz.articledetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import id.co.quavinia.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The long-article page's status over its content: hidden, loading, the article deleted, no
 * network or a load error; the last two offer a retry, which runs the page's retry action.
 */
public class ArticleDetailErrorStatusView extends LinearLayout {

    public enum ErrorStatus {
        HIDE, LOADING, ARTICLE_DELETE, NO_NETWORK, ERROR
    }

    private final ProgressBar progressView;
    private final TextView messageView;
    private final TextView retryView;
    /**
     * Null until setRetryAction is called; a tap before then does nothing.
     */
    private Function0<Unit> retryAction;

    public ArticleDetailErrorStatusView(Context context) {
        this(context, null);
    }

    public ArticleDetailErrorStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressView = new ProgressBar(context);
        messageView = new TextView(context);
        retryView = new TextView(context);
        retryView.setText(R.string.detail_retry);
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryAction != null) {
                    retryAction.invoke();
                }
            }
        });
        addView(progressView);
        addView(messageView);
        addView(retryView);
        // Starts hidden, so the panel shows nothing until a status with content is set.
        setStatus(ErrorStatus.HIDE);
    }

    public void setRetryAction(Function0<Unit> action) {
        retryAction = action;
    }

    public void setStatus(ErrorStatus status) {
        int message = 0;
        boolean retry = false;
        switch (ErrorStatusSwitchMap.$SwitchMap$com$ss$android$buzz$articledetail$view$ArticleDetailErrorStatusView$ErrorStatus[status.ordinal()]) {
            // Hides the whole panel and returns at once, so the children keep the visibility the
            // last shown status gave them.
            case 1:
                setVisibility(GONE);
                return;
            case 3:
                message = R.string.g1;
                break;
            case 4:
                message = R.string.i4;
                retry = true;
                break;
            case 5:
                message = R.string.detail_load_error;
                retry = true;
                break;
            // Any other status keeps message at 0 and no retry, which the lines below turn into
            // the spinner alone.
            default:
                break;
        }
        // Message 0 means the spinner shows and the text hides; any message swaps them.
        progressView.setVisibility(message == 0 ? VISIBLE : GONE);
        messageView.setVisibility(message == 0 ? GONE : VISIBLE);
        if (message != 0) {
            messageView.setText(message);
        }
        retryView.setVisibility(retry ? VISIBLE : GONE);
        // Set last, so a panel hidden earlier shows again with its children already arranged.
        setVisibility(VISIBLE);
    }
}
