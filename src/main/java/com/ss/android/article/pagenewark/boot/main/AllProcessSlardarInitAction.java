/*
 * Starts the APM launcher in every process. Monitoring is enabled with tracing and upload on,
 * debug off and a 100000L timeout, and the data is tagged with the current process name. Only
 * processes other than the main one then pass the AppSettings context to
 * ContextCallback.onAttachContext, after the launcher init.
 */
package com.ss.android.article.pagenewark.boot.main;

import android.app.Application;

import com.bytedance.apm.ApmLauncher;
import com.bytedance.apm.config.ApmInitConfig;
import com.bytedance.apm.config.MonitorConfig;
import com.bytedance.i18n.business.framework.state.ContextCallback;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.lego.init.model.InitTask;
import com.ss.android.appinfo.AppSettings;
import com.ss.android.utils.ProcessUtils;

public class AllProcessSlardarInitAction extends InitTask {
    @Override
    public void run() {
        Application application = GlobalState.application;
        ApmInitConfig.Builder builder = ApmInitConfig.builder();
        builder.setMonitorConfig(MonitorConfig.builder().setDebug(false).setTraceEnabled(true).setTimeout(100000L).setUploadEnabled(true).build());
        builder.setProcessName(ProcessUtils.INSTANCE.getProcessName());
        builder.setEnabled(true);
        ApmLauncher.getInstance().init(application, builder.build());
        if (!ProcessUtils.INSTANCE.isMainProcess()) {
            // Both services come from getService rather than getServiceOrNull. The main process
            // never reaches this call.
            ServiceFactory.getService(ContextCallback.class).onAttachContext(ServiceFactory.getService(AppSettings.class).getContext());
        }
    }
}
