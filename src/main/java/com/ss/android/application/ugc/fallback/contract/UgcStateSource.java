/*
 * Contract for a named source that can be switched on or off and whose state arrives
 * asynchronously as a Deferred pair of a Boolean and a String. The bound EmptyUgcStateSource
 * fallback has an empty tag, reports itself disabled, and returns an already completed Deferred
 * holding (false, null), so awaiting it never suspends.
 */
package com.ss.android.application.ugc.fallback.contract;

import com.bytedance.i18n.service.ServiceBinding;

import kotlin.Pair;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.CompletableDeferredKt;

public interface UgcStateSource {
    String getTag();

    boolean isEnabled();

    Deferred<Pair<Boolean, String>> observeState();

    @ServiceBinding(UgcStateSource.class)
    public static final class EmptyUgcStateSource implements UgcStateSource {
        public final String tag = "";

        @Override
        public String getTag() {
            return this.tag;
        }

        @Override
        public Deferred<Pair<Boolean, String>> observeState() {
            return (Deferred) CompletableDeferredKt.CompletableDeferred(new Pair(false, null));
        }

        @Override
        public boolean isEnabled() {
            return false;
        }
    }
}
