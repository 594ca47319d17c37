package com.bytedance.i18n.business.framework.legacy.service.dialog;

/**
 * A dialog that the server asks the app to show: its texts, and whether it is forced (no
 * negative button, not cancellable).
 */
public class DialogInfo {
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public boolean forced;
}
