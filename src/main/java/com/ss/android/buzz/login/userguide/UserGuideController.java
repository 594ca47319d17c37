package com.ss.android.buzz.login.userguide;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 负责控制是否展示和展示内容
 */
public interface UserGuideController {

    /**
     * 是否应该展示用户指导页面
     */
    boolean shouldShowGuide(UserAction action);

    /**
     * 展示用户指导页面
     */
    void showGuide(AppCompatActivity activity, UserAction action, Function0<Unit> onDismiss);
}
