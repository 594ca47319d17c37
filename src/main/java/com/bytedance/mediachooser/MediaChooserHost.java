/*
 * Callbacks through which the chooser reports added and removed ViewEntity media to its host and
 * obtains the host Activity.
 */
package com.bytedance.mediachooser;

import android.app.Activity;

import com.bytedance.mediachooser.model.ViewEntity;

/**
 * 组件宿主接口，用于与宿主应用通信
 */
public interface MediaChooserHost {
    void onMediaAdded(ViewEntity mediaInfo);
    //媒体添加
    void onMediaRemoved(ViewEntity mediaInfo);
    //媒体删除
    Activity getActivity();
    //获取活动
}
