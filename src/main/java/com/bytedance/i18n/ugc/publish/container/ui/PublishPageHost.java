package com.bytedance.i18n.ugc.publish.container.ui;

import android.view.ViewGroup;

import com.bytedance.i18n.ugc.publish.container.helper.PublishPageType;
import com.ss.android.article.ugc.bean.UgcTraceParams;

public interface PublishPageHost {
  /**
   * The starting type is kept separate from getPageType, which reports the current one.
   */
  PublishPageType getInitialPageType();

  PublishPageType getPageType();

  ViewGroup getContainer();

  UgcTraceParams getTraceParams();
}
