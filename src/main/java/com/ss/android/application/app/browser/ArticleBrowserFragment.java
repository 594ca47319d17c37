/*
 * A browser fragment that tracks whether it is visible across pause and resume, and reads its
 * "category" argument once the activity exists. It tells a host activity implementing
 * ArticleBrowserHost that it is attached. It registers with the subscription listener registry so
 * follow-state changes reach it. It unregisters in onDestroy, so the registry holds it only
 * between activity creation and destruction.
 */
package com.ss.android.application.app.browser;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.business.subscribe.api.SubscriptionListenerRegistry;
import com.ss.android.application.listener.AppStateListener;

import java.util.HashMap;

public class ArticleBrowserFragment extends BrowserFragment implements AppStateListener {
    /**
     * Set true in onResume when shouldBecomeVisible allows it, and cleared in onPause.
     */
    public boolean visible = false;
    public String category;

    public interface ArticleBrowserHost {
        void onFragmentAttached(ArticleBrowserFragment articleBrowserFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onActivityCreated.
        SubscriptionListenerRegistry.Companion.getInstance().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.visible) {
            this.visible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subclasses returning false from shouldBecomeVisible leave visible false after resume.
        if (shouldBecomeVisible()) {
            this.visible = true;
        }
        // Runs on every resume, whatever shouldBecomeVisible returned.
        onPageResume();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        FragmentActivity activity = getActivity();
        // Any other host type gets no attachment callback.
        if (activity instanceof ArticleBrowserHost) {
            ((ArticleBrowserHost) activity).onFragmentAttached(this);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Left unchanged when there are no arguments, so category can stay null.
            this.category = arguments.getString("category");
        }
        // Registered after category is read, so follow-state callbacks see the argument value.
        SubscriptionListenerRegistry.Companion.getInstance().register(this);
    }

    /**
     * Default hook that always allows becoming visible; subclasses override it to keep visible
     * false.
     */
    public boolean shouldBecomeVisible() {
        return true;
    }

    @Override
    public void onFollowStateChanged(long sourceId, boolean subscribed) {
        // Only the category argument "72" passes this check; for every other or null category the
        // call does nothing.
        if ("72".equals(this.category)) {
            HashMap hashMap = new HashMap();
            hashMap.put("hasSubscribed", subscribed ? 1 : 0);
            hashMap.put("sourceId", sourceId);
        }
    }

    @Override
    public boolean needsCommonParams() {
        return true;
    }
}
