/*
 * Checks that ViewCacheContextWrapper takes the application context of the context it is given as
 * its base, and that after setContext it answers getApplicationContext from the newly bound
 * context.
 */
package com.bytedance.i18n.business.topic.framework.viewcache;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;

public class ViewCacheContextWrapperTest {
    /**
     * Each host returns its own fixed application context, so assertSame can tell which host
     * answered.
     */
    static class HostContext extends ContextWrapper {
        final Context app = new ContextWrapper(null);
        HostContext() { super(null); }
        @Override public Context getApplicationContext() { return app; }
    }

    @Test
    public void wrapsTheApplicationContextAndAnswersFromTheBoundContext() {
        HostContext first = new HostContext();
        HostContext second = new HostContext();
        ViewCacheContextWrapper wrapper = new ViewCacheContextWrapper(first);

        // The base is the host's application context, not the host itself.
        assertSame(first.app, wrapper.getBaseContext());
        assertSame(first.app, wrapper.getApplicationContext());
        wrapper.setContext(second);
        assertSame(second.app, wrapper.getApplicationContext());
    }
}
