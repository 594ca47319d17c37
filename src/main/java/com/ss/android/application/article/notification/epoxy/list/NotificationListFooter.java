/*
 * Footer view for the notification list, built from list_footer_view, that switches between a
 * loading spinner and an error message with a retry button. setStatus picks which of the two to
 * show, and setLoadMoreListener connects the retry button to a load-more callback.
 */
package com.ss.android.application.article.notification.epoxy.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ss.android.uilib.base.CircularProgressView;

import id.co.quavinia.R;

public class NotificationListFooter extends FrameLayout {
    @BindView(R.id.ss_alt_view)
    View altView;
    @BindView(R.id.ss_loading)
    CircularProgressView loadingView;
    @BindView(R.id.ss_more)
    View moreView;
    @BindView(R.id.ss_retry)
    Button retry;
    @BindView(R.id.ss_text)
    TextView text;

    @BindView(R.id.write_comment_tip)
    View writeCommentTipView;


    /**
     * Both constructors inflate the layout and bind the child views, so the fields are usable once
     * construction finishes.
     */
    public NotificationListFooter(Context context) {
        super(context);
        init();
    }

    public NotificationListFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.list_footer_view, this);
        ButterKnife.bind(this);
    }


    /**
     * Code 0 shows the spinner. Codes 1, 2 and 3 show the no-connection, network-error and
     * unknown-error messages, and any other code leaves the footer unchanged.
     */
    public void setStatus(int statusCode) {
        if (statusCode == 0) {
            this.showLoading();
        } else {
            this.showStatus(statusCode);
        }
    }

    public void setLoadMoreListener(final LoadMoreListener listener) {
        // A null listener keeps whatever click handler the retry button already has.
        if (listener == null) {
            return;
        }
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLoadMore();
            }
        });
    }

    private void showLoading() {
        this.setVisibility(View.VISIBLE);
        moreView.setVisibility(View.GONE);
        altView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        retry.setVisibility(View.GONE);
        writeCommentTipView.setVisibility(View.GONE);
        text.setVisibility(View.GONE);
    }

    private void showStatus(int statusCode) {
        switch (statusCode) {
            case 1:
                this.showMessage(R.string.ss_error_no_connections);
                break;
            case 2:
                this.showMessage(R.string.ss_error_network_error);
                break;
            case 3:
                this.showMessage(R.string.ss_error_unknown);
        }
    }

    private void showMessage(int id) {
        // A zero id hides the text row, while the retry button is shown in either case.
        text.setVisibility(id != 0 ? View.VISIBLE : View.GONE);
        text.setText(id);
        this.setVisibility(View.VISIBLE);
        moreView.setVisibility(View.GONE);
        altView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        retry.setVisibility(View.VISIBLE);
        writeCommentTipView.setVisibility(View.GONE);
    }
}
