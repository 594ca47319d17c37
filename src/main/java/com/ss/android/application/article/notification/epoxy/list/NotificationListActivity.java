/*
 * Shows the notification list fragment inside a single FrameLayout built in code. The activity's
 * intent extras become the fragment's arguments, and the fragment is added only on a fresh start.
 */
package com.ss.android.application.article.notification.epoxy.list;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity;

import id.co.quavinia.R;

/**
 * The page that hosts the older notification list (NotificationFragment); its extras
 * (detail_source) are the fragment's arguments.
 */
public class NotificationListActivity extends BuzzAbsSlideCloseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment transaction below find this container. Without it, replace
        // would have no view to target.
        container.setId(R.id.notification_list_container);
        setContentView(container);
        // After recreation the fragment manager restores the fragment itself, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            NotificationFragment fragment = new NotificationFragment();
            // An empty Bundle stands in when the intent has no extras, so the fragment never sees
            // null arguments.
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            // commitNow runs the transaction at once, so the fragment is attached before onCreate
            // returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.notification_list_container, fragment)
                    .commitNow();
        }
    }
}
