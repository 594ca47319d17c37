/*
 * Extends MediaRepostService with three things: access to a media cover view factory, creation of
 * a card view model from event parameters, and a test of whether an integer status is invalid.
 */
package com.bytedance.i18n.business.service.mediarepost;

import com.bytedance.i18n.business.service.mediarepost.model.CardViewModel;
import com.bytedance.i18n.business.service.mediarepost.view.MediaCoverViewFactory;
import com.ss.android.framework.statistic.EventParamHelper;

public interface ServiceFactory extends MediaRepostService {
    public MediaCoverViewFactory getViewFactory();

    public CardViewModel createCardModel(EventParamHelper eventParam);

    public boolean isInvalidStatus(int status);
}
