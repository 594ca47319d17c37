/*
 * Callback that is given a Context by onAttachContext.
 */
package com.bytedance.i18n.business.framework.state;

import android.content.Context;

public interface ContextCallback {
    void onAttachContext(Context context);

    /**
     * Ignores the context; suits callers that need a non-null callback that does nothing.
     */
    public final class NoOpContextCallback implements ContextCallback {
        @Override // com.bytedance.i18n.business.framework.state.ContextCallback
        public void onAttachContext(Context context) {
        }
    }
}
