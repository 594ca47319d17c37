/*
 * ButterKnife binding for NotificationMediaContentView. It calls the NotificationView binding
 * first for the base fields, then binds the rounded media icon.
 */
package com.ss.android.application.article.notification.epoxy.list;

import android.view.View;

import butterknife.internal.Utils;

import com.ss.android.uilib.roundcorner.RoundCornerImageView;

import id.co.quavinia.R;

public class NotificationMediaContentView_ViewBinding extends NotificationView_ViewBinding {
    private NotificationMediaContentView target;

    public NotificationMediaContentView_ViewBinding(NotificationMediaContentView target, View source) {
        super(target, source);
        this.target = target;
        target.mediaIcon = Utils.findRequiredViewAsType(source, R.id.notification_media_icon, "field 'mediaIcon'", RoundCornerImageView.class);

    }

}
