/*
 * Init task whose run method does nothing.
 */
package com.ss.android.article.pagenewark.boot.main;

import com.bytedance.lego.init.model.InitTask;

public class MainProcessSecurityInitAction extends InitTask {
    @Override
    public void run() {
    }
}
