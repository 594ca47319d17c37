/*
 * Assigns and clears the three view fields of NotificationView for ButterKnife. The constructor
 * looks each view up by id, and unbind nulls them.
 */
package com.ss.android.application.article.notification.epoxy.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ss.android.uilib.base.SSImageView;

import id.co.quavinia.R;

public class NotificationView_ViewBinding implements Unbinder {
    private NotificationView target;

    public NotificationView_ViewBinding(NotificationView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or of another type, so binding fails
        // fast.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.notification_avatar, "field 'avatar'", SSImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.notification_user_name, "field 'userName'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.notification_content, "field 'content'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationView target = this.target;
        // A second unbind call finds the target already cleared and does nothing.
        if (target == null) {
            return;
        }
        this.target = null;
        target.avatar = null;
        target.userName = null;
        target.content = null;
    }
}
