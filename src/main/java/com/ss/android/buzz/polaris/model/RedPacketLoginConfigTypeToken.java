/*
 * Captures RedPacketLoginConfig as a Gson TypeToken for the red packet login setting's factory.
 */
package com.ss.android.buzz.polaris.model;

import com.google.gson.reflect.TypeToken;

public final class RedPacketLoginConfigTypeToken extends TypeToken<RedPacketLoginConfig> {
}
