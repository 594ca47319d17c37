/*
 * DiwaliCallback whose onDiwaliComplete has an empty body, for places that require a callback.
 */
package com.ss.android.buzz.ug.diwali;

public final class DiwaliCallbackNoop implements DiwaliCallback {
    @Override
    public void onDiwaliComplete() {

    }
}
