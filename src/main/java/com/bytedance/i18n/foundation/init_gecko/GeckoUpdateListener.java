/*
 * Extends the GeckoX update listener so that each overridden callback first runs the parent's
 * behaviour and then sends a one-line message, tagged with tag, through the ErrorReporter service.
 * Package callbacks add the package's channel to the message, and the update-success callback adds
 * the channel string passed in.
 */
package com.bytedance.i18n.foundation.init_gecko;

import android.util.Pair;

import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.i18n.foundation.config.error.ErrorReporter;
import com.bytedance.i18n.service.ServiceFactory;

import java.util.List;
import java.util.Map;

/**
 * 将 GeckoX 更新回调透传到日志。
 */
public final class GeckoUpdateListener extends com.bytedance.geckox.listener.GeckoUpdateListener {

    public final String tag = "GeckoXUpdateListener";

    @Override
    public void onCheckServerVersionSuccess(Map<String, List<Pair<String, Long>>> currentChannels, Map<String, List<UpdatePackage>> updateConfigs) {
        // The parent runs first so its handling is kept; only a fixed message is reported, and
        // neither channel map is included.
        super.onCheckServerVersionSuccess(currentChannels, updateConfigs);
        ServiceFactory.getService(ErrorReporter.class).reportMessage(tag, "geckoX onCheckServerVersionSuccess");
    }

    @Override
    public void onActivateSuccess(UpdatePackage updatePackage) {
        super.onActivateSuccess(updatePackage);
        // The null check stops a null package from throwing; string concatenation then prints it
        // as the word null, giving "geckoX onActivateSuccess: null".
        ServiceFactory.getService(ErrorReporter.class).reportMessage(tag, "geckoX onActivateSuccess: " + (updatePackage != null ? updatePackage.getChannel() : null));
    }

    @Override
    public void onDownloadSuccess(UpdatePackage updatePackage) {
        super.onDownloadSuccess(updatePackage);
        ServiceFactory.getService(ErrorReporter.class).reportMessage(tag, "geckoX onDownloadSuccess: " + (updatePackage != null ? updatePackage.getChannel() : null));
    }

    @Override
    public void onDownloadFail(UpdatePackage updatePackage, Throwable throwable) {
        super.onDownloadFail(updatePackage, throwable);
        // The throwable is passed only to the parent, so the reported message carries the channel
        // but not the cause of the failure.
        ServiceFactory.getService(ErrorReporter.class).reportMessage(tag, "geckoX onDownloadFail: " + (updatePackage != null ? updatePackage.getChannel() : null));
    }

    @Override
    public void onActivateFail(UpdatePackage updatePackage, Throwable throwable) {
        super.onActivateFail(updatePackage, throwable);
        ServiceFactory.getService(ErrorReporter.class).reportMessage(tag, "geckoX onActivateFail: " + (updatePackage != null ? updatePackage.getChannel() : null));
    }

    @Override
    public void onUpdateSuccess(String channel, long version) {
        super.onUpdateSuccess(channel, version);
        ServiceFactory.getService(ErrorReporter.class).reportMessage(tag, "geckoX onUpdateSuccess: " + channel);
    }
}
