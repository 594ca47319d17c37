package com.ss.android.application.ugc.fallback.contract;

import kotlin.Pair;

import kotlinx.coroutines.ar;
import kotlinx.coroutines.w;

public interface UgcStateSource {
    String getTag();

    boolean isEnabled();

    ar<Pair<Boolean, String>> observeState();

    /**
     * Disabled placeholder source. Its tag is empty, and observeState wraps a (false, null) pair,
     * so observers see the off state.
     */
    public static final class EmptyUgcStateSource implements UgcStateSource {
        public final String tag = "";

        @Override
        public String getTag() {
            return this.tag;
        }

        @Override
        public ar<Pair<Boolean, String>> observeState() {
            return (ar) w.a(new Pair(false, null));
        }

        @Override
        public boolean isEnabled() {
            return false;
        }
    }
}
