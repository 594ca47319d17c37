/*
 * Empty TypeToken subclass, so Gson keeps HitClientAb's generic type at runtime.
 */
package com.ss.android.buzz.util.clientab;

public final class HitClientAbTypeToken extends com.google.gson.reflect.TypeToken<HitClientAb> {
}
