/*
 * Gson type token for FloatingBallState, handed out by its cached setting.
 */
package com.ss.android.buzz;

import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.ug.entrance.FloatingBallState;

public final class FloatingBallStateTypeToken extends TypeToken<FloatingBallState> {}
