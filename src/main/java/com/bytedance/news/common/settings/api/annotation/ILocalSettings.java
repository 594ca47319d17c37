package com.bytedance.news.common.settings.api.annotation;

/**
 * A typed settings interface whose values are kept on the device only: its generated
 * {@code $$Impl} reads and writes its Storage and takes no settings updates.
 */
public interface ILocalSettings {
}
