/*
 * Reports how long an activity stayed in the foreground. register gives each of the app's
 * AbsActivity pages its own listener, which stamps the time at each resume. At the next pause it
 * sends a "stay_page" event with the page's simple class name and the milliseconds since that
 * stamp. The stamp then goes back to 0 until the page resumes again.
 */
package com.bytedance.i18n.business.framework.legacy.service.lifecycle;

import android.app.Activity;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.NamedAsyncEvent;
import com.ss.android.uilib.base.page.AbsActivity;
import com.ss.android.uilib.base.page.LifecycleListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages of the app's AbsActivity are followed through their lifecycle listeners; others can't be.
 */
@ServiceBinding(PageLifecycleService.class)
public final class PageLifecycleServiceImpl implements PageLifecycleService {
    @Override
    public void register(Activity page) {
        // Other activities offer no listener hook, so they are not tracked and nothing is reported
        // for them.
        if (!(page instanceof AbsActivity)) {
            return;
        }
        // The name is taken once, at registration, so a page class com.x.MainActivity is reported
        // as "MainActivity".
        final String name = page.getClass().getSimpleName();
        ((AbsActivity) page).addLifecycleListener(new LifecycleListener() {
            private long shownAt;

            @Override
            public void onCreate() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onResume() {
                shownAt = System.currentTimeMillis();
            }

            @Override
            public void onPause() {
                // A pause with no resume since the last report still sees 0 and sends nothing, so
                // each resume yields at most one event.
                if (shownAt == 0L) {
                    return;
                }
                NamedAsyncEvent event = new NamedAsyncEvent("stay_page");
                Map<String, Object> params = new HashMap<>();
                params.put("page_name", name);
                // Example: resumed at 1000 and paused at 4500 gives a stay_time of 3500.
                params.put("stay_time", System.currentTimeMillis() - shownAt);
                event.addParams(params);
                EventDispatcher.sendEvent(event);
                shownAt = 0L;
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onDestroy() {
            }

            @Override
            public void onUserVisible() {
            }

            @Override
            public void onUserInvisible() {
            }
        });
    }
}
