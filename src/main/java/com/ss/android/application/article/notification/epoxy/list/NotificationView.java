/*
 * Base row view that inflates a subclass's layout into itself and binds three child views with
 * ButterKnife. bind then fills the name, content and avatar from a notification after the
 * subclass's resetView clears leftovers from a reused row.
 */
package com.ss.android.application.article.notification.epoxy.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ss.android.notification.entity.NotificationBean;
import com.ss.android.notification.entity.NotificationUserInfo;
import com.ss.android.uilib.base.SSImageView;

import id.co.quavinia.R;

/**
 * One notification of the list: the sender's avatar and name and the notification's text, in the
 * layout the subclass names.
 */
public abstract class NotificationView extends FrameLayout {

    @BindView(R.id.notification_avatar)
    SSImageView avatar;
    @BindView(R.id.notification_user_name)
    TextView userName;
    @BindView(R.id.notification_content)
    TextView content;

    public NotificationView(Context context) {
        this(context, null);
    }

    public NotificationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayout is called from this constructor, before any subclass fields are set, so it
        // must not depend on subclass instance state.
        inflate(context, getLayout(), this);
        // The layout must contain all three bound ids, or binding fails here.
        ButterKnife.bind(this);
    }

    protected abstract int getLayout();

    /**
     * Clears what the last bound notification left that bind does not set again.
     */
    abstract void resetView();

    public void bind(NotificationBean notification) {
        resetView();
        NotificationUserInfo user = notification.getUser();
        // Without a user, the name is set to an empty string so a recycled row shows no old name.
        userName.setText(user != null ? user.getScreenName() : "");
        content.setText(notification.getContent());
        // Falls back to the placeholder image when there is no user or the avatar URL is empty.
        if (user != null && !TextUtils.isEmpty(user.getAvatarUrl())) {
            avatar.circleCrop().load(user.getAvatarUrl());
        } else {
            avatar.setImageResource(R.drawable.default_simple_image_holder_listpage);
        }
    }
}
