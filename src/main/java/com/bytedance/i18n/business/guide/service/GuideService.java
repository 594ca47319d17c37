package com.bytedance.i18n.business.guide.service;

public interface GuideService {
    /**
     * The interface declares no methods, so an empty final class is enough to implement it.
     */
    public final class DefaultGuideService implements GuideService {
    }

}
