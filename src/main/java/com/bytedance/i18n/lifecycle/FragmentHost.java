package com.bytedance.i18n.lifecycle;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 用于在宿主中挂载 Fragment 的组件。
 */
public interface FragmentHost {
    /**
     * 在宿主中完成 Fragment 的挂载。
     *
     * @param activity 当前界面所属的 activity。
     * @param fragmentManager 负责管理 Fragment 的 FragmentManager。
     * @param container 需要承载 Fragment 的容器视图。
     */
    void attachFragment(FragmentActivity activity, FragmentManager fragmentManager, ViewGroup container);
}
