/*
 * UGC feature switch registered through ServiceBinding. It is on only when the ugc_vemaker dynamic
 * module is installed and VideoMakerService reports isCompiling. The service is never queried when
 * the module is missing.
 */
package com.ss.android.application.ugc;

import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.article.ugc.service.VideoMakerService;
import com.ss.android.commons.dynamic.installer.DynamicInstaller;

@ServiceBinding(UgcFeatureSwitch.class)
public final class VeMakerFeatureSwitch implements UgcFeatureSwitch {
    @Override
    public boolean isEnabled() {
        return DynamicInstaller.isInstalled("ugc_vemaker") && ServiceFactory.getService(VideoMakerService.class).isCompiling();
    }
}
