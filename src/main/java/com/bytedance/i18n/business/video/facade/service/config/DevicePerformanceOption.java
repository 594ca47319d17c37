package com.bytedance.i18n.business.video.facade.service.config;

/**
 * The device performance option the server sends for video playback.
 */
public class DevicePerformanceOption {
}
