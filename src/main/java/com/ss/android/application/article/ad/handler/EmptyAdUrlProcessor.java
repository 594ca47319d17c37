/*
 * Bound as the AdUrlProcessor service, it returns an empty string for every input.
 */
package com.ss.android.application.article.ad.handler;

import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(AdUrlProcessor.class)
public final class EmptyAdUrlProcessor implements AdUrlProcessor {

  @Override
  public String processUrl(String folder, String tags, boolean isInhouseArticle) {
    return "";
  }
}
