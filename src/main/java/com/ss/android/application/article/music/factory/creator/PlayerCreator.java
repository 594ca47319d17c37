/*
 * Single-method contract that creates an AudioPlayer from an integer type, a Context, event
 * parameters and a source string.
 */
package com.ss.android.application.article.music.factory.creator;

import android.content.Context;

import com.ss.android.application.article.music.impression.AudioPlayer;
import com.ss.android.framework.statistic.EventParamHelper;

public abstract interface PlayerCreator
{
    public abstract AudioPlayer create(int type, Context context, EventParamHelper eventParamHelper, String source);
}
