/*
 * Implements JsBridge as the service bound by ServiceBinding. getName delegates to JsBridgeHelper.
 * unregister passes six dotted event names, each paired with the same string "protected", to
 * BridgeRegistry.a.a. register looks up eight marker-interface services through
 * ServiceFactory.getService and passes each result to an overload of BridgeRegistry.a.a. The code
 * here imposes no order between register and unregister.
 */
package com.bytedance.i18n.business.bridge.impl;

import com.bytedance.i18n.business.bridge.api.module.common.network.BridgeCommandMarker;
import com.bytedance.i18n.business.bridge.api.module.common.gecko.BridgeHostMarker;
import com.bytedance.i18n.business.bridge.marker.BridgeMarker;
import com.bytedance.i18n.business.bridge.params.BridgeTaskMarker;
import com.bytedance.i18n.business.bridge.api.module.common.clipboard.BridgeSignalMarker;
import com.bytedance.i18n.business.bridge.tag.BridgeTag;
import com.bytedance.i18n.business.bridge.tag.ResultTag;
import com.bytedance.i18n.business.bridge.ui.ViewMarker;
import com.bytedance.i18n.foundation.init_bridge.JsBridge;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.sdk.bridge.BridgeRegistry;

/***
 * 初始化task，用于注册bridge
 */
@ServiceBinding(JsBridge.class)
public final class BridgeInitTask implements JsBridge {


    @Override
    public String getName() {
        // Passes this instance to the helper, so the name comes from JsBridgeHelper rather than
        // from a literal here.
        return JsBridge.JsBridgeHelper.getName(this);
    }

    @Override
    public void unregister() {
        // Each call pairs one module.event name with the identical "protected" string, in the
        // order listed.
        BridgeRegistry.a.a("view.backWillTrigger", "protected");
        BridgeRegistry.a.a("ug.shareResult", "protected");
        BridgeRegistry.a.a("app.onPageVisible", "protected");
        BridgeRegistry.a.a("app.keyboardEvent", "protected");
        BridgeRegistry.a.a("ugc.articlePostResult", "protected");
        BridgeRegistry.a.a("share.shareResult", "protected");
    }

    @Override
    public void register() {
        // Each lookup is keyed by a marker interface from a different package, and the result goes
        // straight to BridgeRegistry.a.a. A further module would need its own line here to be
        // passed on.
        BridgeRegistry.a.a(ServiceFactory.getService(BridgeHostMarker.class));
        BridgeRegistry.a.a(ServiceFactory.getService(BridgeMarker.class));
        BridgeRegistry.a.a(ServiceFactory.getService(BridgeSignalMarker.class));
        BridgeRegistry.a.a(ServiceFactory.getService(ViewMarker.class));
        BridgeRegistry.a.a(ServiceFactory.getService(BridgeCommandMarker.class));
        BridgeRegistry.a.a(ServiceFactory.getService(BridgeTaskMarker.class));
        BridgeRegistry.a.a(ServiceFactory.getService(BridgeTag.class));
        BridgeRegistry.a.a(ServiceFactory.getService(ResultTag.class));
    }

}
