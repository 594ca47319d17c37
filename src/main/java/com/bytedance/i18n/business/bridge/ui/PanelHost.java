/*
 * Host that is given a BridgeUi through attach.
 */
package com.bytedance.i18n.business.bridge.ui;

public interface PanelHost {

    public void attach(BridgeUi ui);

}
