/*
 * Supplies the publish parameters, along with whether the provider is ready.
 */
package com.bytedance.i18n.ugc.publish.container.params;

import com.bytedance.i18n.ugc.bean.IUgcPublishParams;

public interface PublishParamsProvider {
  IUgcPublishParams getPublishParams();

    boolean isReady();
}
