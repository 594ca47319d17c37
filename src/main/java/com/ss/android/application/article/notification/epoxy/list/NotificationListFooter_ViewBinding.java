/*
 * ButterKnife binding for NotificationListFooter. The constructor looks up the spinner, message
 * text and retry button with type checks, and the alt, more and comment-tip views as plain Views,
 * then assigns them to the footer's fields. unbind clears these fields.
 */
package com.ss.android.application.article.notification.epoxy.list;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ss.android.uilib.base.CircularProgressView;

import id.co.quavinia.R;

public class NotificationListFooter_ViewBinding implements Unbinder {
    private NotificationListFooter target;

    public NotificationListFooter_ViewBinding(NotificationListFooter target, View source) {
        this.target = target;

        target.loadingView = Utils.findRequiredViewAsType(source, R.id.ss_loading, "field 'loadingView'", CircularProgressView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.ss_text, "field 'text'", TextView.class);
        target.retry = Utils.findRequiredViewAsType(source, R.id.ss_retry, "field 'retry'", Button.class);
        target.altView = Utils.findRequiredView(source, R.id.ss_alt_view, "field 'altView'");
        target.moreView = Utils.findRequiredView(source, R.id.ss_more, "field 'moreView'");
        target.writeCommentTipView= Utils.findRequiredView(source, R.id.write_comment_tip, "field 'writeCommentTipView'");
    }

    @Override
    public void unbind() {
        NotificationListFooter target = this.target;
        // Repeated unbind calls return early once target has been cleared.
        if (target == null) {
            return;
        }
        this.target = null;
        target.loadingView = null;
        target.text = null;
        target.retry = null;
        target.altView = null;
        target.moreView = null;
        target.writeCommentTipView = null;
    }
}
