/*
 * Empty abstract BaseCellModel subclass grouping feed header and footer models.
 */
package com.ss.android.buzz.feed.framework.headerfooter;

import com.bytedance.i18n.android.jigsaw.engine.base.model.BaseCellModel;

public abstract class BaseHeaderFooterModel extends BaseCellModel {}
