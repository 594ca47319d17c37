/*
 * Declares a final class with no members, so it holds no state and has no behaviour.
 */
package com.bytedance.i18n.business.video.facade.service.source.holder;

public final class VideoSourceHolder {
}
