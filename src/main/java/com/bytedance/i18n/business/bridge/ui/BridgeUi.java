/*
 * Contract for a bridge page UI: close it and set its title, loading and clickable states.
 */
package com.bytedance.i18n.business.bridge.ui;

public interface BridgeUi {

    public void close();

    void setTitle(String title);

    void setLoading(boolean loading);

    void setClickable(boolean clickable);

}
