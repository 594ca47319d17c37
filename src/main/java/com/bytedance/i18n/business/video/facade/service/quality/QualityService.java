package com.bytedance.i18n.business.video.facade.service.quality;

/**
 * The video quality check the main process runs once at start.
 */
public interface QualityService {
    void check();
}
