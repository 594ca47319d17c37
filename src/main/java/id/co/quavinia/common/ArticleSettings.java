package id.co.quavinia.common;

import android.content.Context;

/**
 * The article text settings panel: whether it is open over the page (back closes it first).
 */
public class ArticleSettings {

    private static ArticleSettings instance;

    private boolean open;

    public static synchronized ArticleSettings getInstance(Context context) {
        if (instance == null) {
            instance = new ArticleSettings();
        }
        return instance;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
