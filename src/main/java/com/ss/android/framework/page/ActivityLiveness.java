package com.ss.android.framework.page;

import android.app.Activity;
import android.content.Context;

import com.ss.android.uilib.base.page.PageHost;

public class ActivityLiveness {

    /**
     * 如果上下文是个 Activity，则使用 Activity.isFinishing() 方法来判断是否存活
     *
     * @param context Activity 或 ApplicationContext。context 为空等同于 存活的。
     * @return true, 存收或 context 为空或 context.isFinishing() 为 false。
     */
    public static boolean isContextAlive(Context context) {
        // PageHost is checked first, so its isAlive wins for activities that implement it;
        // contexts that are neither, and null, count as alive.
        if (context instanceof PageHost) {
            return ((PageHost) context).isAlive();
        } else if (context instanceof Activity) {
            return !((Activity) context).isFinishing();
        } else {
            return true;
        }
    }

}
