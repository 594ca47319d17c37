package com.ss.android.buzz.card.webcell.model;

import com.bytedance.i18n.android.jigsaw.JigsawBase;
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel;
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder;
import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.card.webcell.BuzzWebCellCardBinder;

/**
 * A web cell of the stream (cell type 426): a card whose content is a web page, built from its
 * widget's template and data.
 */
public class WebCellModel extends JigsawCellModel {
    @SerializedName("Widget")
    private WebCellWidget widget;

    public WebCellWidget getWidget() {
        return widget;
    }

    public WebCellWidget getSettings() {
        return widget;
    }

    public WebCellWidget getMeta() {
        return widget;
    }

    /**
     * A cell shows only with a widget that names its page's template, inline or by url.
     */
    public boolean isValid() {
        return widget != null && (!isEmpty(widget.getHtml()) || !isEmpty(widget.getTemplateUrl()));
    }

    @Override
    public Class<? extends AbsItemViewBinder<?, ?>> getBinderClass(int position, JigsawBase jigsawBase) {
        return BuzzWebCellCardBinder.class;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
