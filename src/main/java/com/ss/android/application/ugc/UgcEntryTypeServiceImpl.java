package com.ss.android.application.ugc;

import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.i18n.ugc.publish.UgcPublishService;
import com.ss.android.article.ugc.UgcType;
import com.ss.android.buzz.BuzzSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The entrance offers the gallery picture and video tabs; the text and poll tabs when the app has
 * the publish page they are written on; the template video tab when the server turns templates on.
 */
@ServiceBinding(UgcEntryTypeService.class)
public class UgcEntryTypeServiceImpl implements UgcEntryTypeService {
    @Override
    public List<UgcType> getEntryTypes() {
        boolean hasPublishPage = ServiceFactory.getServiceOrNull(UgcPublishService.class) != null;
        List<UgcType> types = new ArrayList<>();
        if (hasPublishPage) {
            types.add(UgcType.WORD_WITH_PIC);
        }
        types.add(UgcType.IMAGE_GALLERY);
        types.add(UgcType.VIDEO_GALLERY);
        if (hasPublishPage) {
            types.add(UgcType.VOTE);
        }
        if (BuzzSettings.INSTANCE.getUgcTemplateEnabled().getValue()) {
            types.add(UgcType.VE_TEMPLATE_VIDEO);
        }
        return types;
    }
}
