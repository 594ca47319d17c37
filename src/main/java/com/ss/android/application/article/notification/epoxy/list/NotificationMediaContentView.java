/*
 * Notification row view built on NotificationView that adds a rounded media thumbnail. getLayout
 * supplies the merge-cell layout, and resetView does nothing. setMediaContent hides the thumbnail
 * for a null or empty URL; otherwise it shows the thumbnail and loads the URL with a list-page
 * placeholder.
 */
package com.ss.android.application.article.notification.epoxy.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import butterknife.BindView;

import com.ss.android.uilib.roundcorner.RoundCornerImageView;

import id.co.quavinia.R;

public class NotificationMediaContentView extends NotificationView {

    @BindView(R.id.notification_media_icon)
    RoundCornerImageView mediaIcon;

    public NotificationMediaContentView(Context context) {
        super(context);
    }

    public NotificationMediaContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationMediaContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int getLayout() {
        return R.layout.notification_view_merge_cell;
    }


    @Override
    void resetView() {

    }

    public void setMediaContent(String url) {
        if (TextUtils.isEmpty(url)) {
            mediaIcon.setVisibility(GONE);
        } else {
            mediaIcon.setVisibility(VISIBLE);
            mediaIcon.withPlaceholder(Integer.valueOf(R.drawable.default_simple_image_holder_listpage)).load(url);
        }
    }
}
