/*
 * Navigation contract taking a link, a Context and a source label, plus reset. The nested Holder
 * singleton is exposed as HOLDER.
 */
package com.bytedance.i18n.business.framework.state;

import android.content.Context;

public interface NavigationHandler {
    public static final Holder HOLDER = Holder.INSTANCE;

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
    }

    void navigate(String link, Context context, String from);

    void reset();
}
