/*
 * Interface declaring no members; implementing it adds no behaviour.
 */
package com.bytedance.i18n.business.video.common;

public interface EmptyContract {
}
