/*
 * Contract for pushing a new match info model into the live room, written as a Kotlin suspend
 * function.
 */
package com.ss.android.football.matchdetail.liveroom.manager;

import com.ss.android.football.model.MatchInfo;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

/**
 * 直播间数据更新接口
 */
public interface LiveRoomUpdater {
    Object updateModel(MatchInfo model, Continuation<? super Unit> continuation);
}
