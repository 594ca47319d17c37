/*
 * DiwaliListener whose onDiwaliEvent has an empty body, so calls to it have no effect.
 */
package com.ss.android.buzz.ug.diwali;

public final class DiwaliNoopListener implements DiwaliListener {
    @Override
    public void onDiwaliEvent() {
    }
}
