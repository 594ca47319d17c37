/*
 * Supplies the host runtime with two views of its services: a list of BdpServiceInfo entries
 * naming service interfaces, and a map from interface names to concrete implementation objects.
 * Both methods build new collections on every call, and the map also gets new implementation
 * instances each time, so nothing is cached or shared between calls. The map covers only part of
 * the listed interfaces. The core, happy, account, ad, render, router, host setting and share
 * services appear in the list but have no map entry. The remaining two methods return null.
 */
package com.bytedance.bdp.bdpbase.manager;

import com.bytedance.bdp.bdpbase.core.BdpCoreService;
import com.bytedance.bdp.bdpbase.core.IBdpApp;
import com.bytedance.bdp.bdpbase.service.BdpServiceInfo;
import com.bytedance.bdp.bdpbase.service.IBdpService;
import com.bytedance.bdp.bdpplatform.service.file.FileDirServiceImpl;
import com.bytedance.bdp.bdpplatform.service.i18n.I18nServiceImpl;
import com.bytedance.bdp.bdpplatform.service.monitor.HybridMonitorServiceImpl;
import com.bytedance.bdp.bdpplatform.service.network.DownloadServiceImpl;
import com.bytedance.bdp.bdpplatform.service.platform.PlatformServiceImpl;
import com.bytedance.bdp.bdpplatform.service.storage.KVStorageServiceImpl;
import com.bytedance.bdp.bdpplatform.service.thread.ThreadServiceImpl;
import com.bytedance.bdp.bdpplatform.service.ui.HostBaseUIServiceImpl;
import com.bytedance.bdp.serviceapi.defaults.download.BdpDownloadService;
import com.bytedance.bdp.serviceapi.defaults.event.BdpEventService;
import com.bytedance.bdp.serviceapi.defaults.file.BdpFileDirService;
import com.bytedance.bdp.serviceapi.defaults.happy.BdpHappyService;
import com.bytedance.bdp.serviceapi.defaults.i18n.BdpI18nService;
import com.bytedance.bdp.serviceapi.defaults.log.BdpLogService;
import com.bytedance.bdp.serviceapi.defaults.monitor.BdpHybridMonitorService;
import com.bytedance.bdp.serviceapi.defaults.monitor.BdpMonitorService;
import com.bytedance.bdp.serviceapi.defaults.network.BdpNetworkService;
import com.bytedance.bdp.serviceapi.defaults.platform.BdpPlatformService;
import com.bytedance.bdp.serviceapi.defaults.storage.BdpKVStorageService;
import com.bytedance.bdp.serviceapi.defaults.thread.BdpThreadService;
import com.bytedance.bdp.serviceapi.defaults.ui.BdpHostBaseUIService;
import com.bytedance.bdp.serviceapi.hostimpl.Info.BdpContextService;
import com.bytedance.bdp.serviceapi.hostimpl.Info.BdpInfoService;
import com.bytedance.bdp.serviceapi.hostimpl.account.BdpAccountService;
import com.bytedance.bdp.serviceapi.hostimpl.ad.BdpAdService;
import com.bytedance.bdp.serviceapi.hostimpl.render.BdpRenderService;
import com.bytedance.bdp.serviceapi.hostimpl.router.BdpRouterService;
import com.bytedance.bdp.serviceapi.hostimpl.setting.BdpHostSettingService;
import com.bytedance.bdp.serviceapi.hostimpl.share.BdpShareService;
import com.bytedance.i18n.foundation.bdp.BdpHostContext;
import com.bytedance.i18n.foundation.bdp.BdpInfoProvider;
import com.bytedance.i18n.foundation.bdp.services.BdpEventReporter;
import com.bytedance.i18n.foundation.bdp.services.BdpLogAdapter;
import com.bytedance.i18n.foundation.bdp.services.BdpMonitorFactory;
import com.bytedance.i18n.foundation.bdp.services.BdpNetworkServiceImpl;
import com.bytedance.sdk.bdlynx.base.depend.BDLynxConfigService;
import com.bytedance.sdk.bdlynx.base.depend.LynxConfigServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BdpRuntimeProvider implements IBdpHostRuntimeProvider{
    /**
     * Returns null instead of an empty list, so any caller iterating the result must check for
     * null first.
     */
    @Override
    public List<IBdpApp> getBdpApps() {
        return null;
    }

    /**
     * Also returns null, so callers need the same null check.
     */
    @Override
    public Map<String, String> getPluginRuntimeProvider() {
        return null;
    }

    /**
     * Builds 23 entries in a fixed order: 14 default service interfaces, 8 host-implemented ones,
     * then the Lynx config service. ArrayList keeps that insertion order for whoever reads the
     * list.
     */
    @Override
    public List<BdpServiceInfo> getServiceList() {
        List<BdpServiceInfo> list = new ArrayList<BdpServiceInfo>();

        // Every entry gets the same description text through setDesc, chained on the new
        // BdpServiceInfo; its return value is what gets added.
        list.add(new BdpServiceInfo(BdpCoreService.class).setDesc("无具体描述信息"));
        list.add(new BdpServiceInfo(BdpDownloadService.class).setDesc("无具体描述信息"));
        list.add(new BdpServiceInfo(BdpEventService.class).setDesc("无具体描述信息"));
        list.add(new BdpServiceInfo(BdpFileDirService.class).setDesc("无具体描述信息"));
        list.add(new BdpServiceInfo(BdpHappyService.class).setDesc("无具体描述信息"));
        list.add(new BdpServiceInfo(BdpI18nService.class).setDesc("无具体描述信息"));
        list.add(new BdpServiceInfo(BdpLogService.class).setDesc("无具体描述信息"));
        list.add(new BdpServiceInfo(BdpHybridMonitorService.class).setDesc("无具体描述信息"));
        list.add(new BdpServiceInfo(BdpMonitorService.class).setDesc("无具体描述信息"));
        list.add(new BdpServiceInfo(BdpNetworkService.class).setDesc("无具体描述信息"));
        list.add(new BdpServiceInfo(BdpPlatformService.class).setDesc("无具体描述信息"));
        list.add(new BdpServiceInfo(BdpKVStorageService.class).setDesc("无具体描述信息"));
        list.add(new BdpServiceInfo(BdpThreadService.class).setDesc("无具体描述信息"));
        list.add(new BdpServiceInfo(BdpHostBaseUIService.class).setDesc("无具体描述信息"));

        // hostimpl
        list.add(new BdpServiceInfo(BdpContextService.class).setDesc("无具体描述信息"));
        list.add(new BdpServiceInfo(BdpInfoService.class).setDesc("无具体描述信息"));
        list.add(new BdpServiceInfo(BdpAccountService.class).setDesc("无具体描述信息"));
        list.add(new BdpServiceInfo(BdpAdService.class).setDesc("无具体描述信息"));
        list.add(new BdpServiceInfo(BdpRenderService.class).setDesc("无具体描述信息"));
        list.add(new BdpServiceInfo(BdpRouterService.class).setDesc("无具体描述信息"));
        list.add(new BdpServiceInfo(BdpHostSettingService.class).setDesc("无具体描述信息"));
        list.add(new BdpServiceInfo(BdpShareService.class).setDesc("无具体描述信息"));

        // The Lynx config interface comes from a different package than the bdp services, yet it
        // is listed and mapped the same way.
        list.add(new BdpServiceInfo(BDLynxConfigService.class).setDesc("无具体描述信息"));

        return list;
    }

    @Override
    public Map<String,IBdpService> getServiceMap() {
        // A HashMap gives no iteration order, so consumers should look entries up by key; a
        // repeated key would silently replace the earlier implementation.
        Map<String,IBdpService> map = new HashMap<>();

        // Keys are fully qualified interface names written as string literals rather than taken
        // from Class.getName(). Moving or renaming an interface means updating its key here by
        // hand, or lookups by the new name will miss.
        map.put("com.bytedance.bdp.serviceapi.defaults.download.BdpDownloadService", new DownloadServiceImpl());
        map.put("com.bytedance.bdp.serviceapi.defaults.event.BdpEventService", new BdpEventReporter());
        map.put("com.bytedance.bdp.serviceapi.defaults.file.BdpFileDirService", new FileDirServiceImpl());
        map.put("com.bytedance.bdp.serviceapi.defaults.i18n.BdpI18nService", new I18nServiceImpl());
        map.put("com.bytedance.bdp.serviceapi.defaults.log.BdpLogService", new BdpLogAdapter());
        map.put("com.bytedance.bdp.serviceapi.defaults.monitor.BdpHybridMonitorService", new HybridMonitorServiceImpl());
        // The monitor service key maps to a factory-named class, which must still be an
        // IBdpService for this put to compile.
        map.put("com.bytedance.bdp.serviceapi.defaults.monitor.BdpMonitorService", new BdpMonitorFactory());
        map.put("com.bytedance.bdp.serviceapi.defaults.network.BdpNetworkService", new BdpNetworkServiceImpl());
        map.put("com.bytedance.bdp.serviceapi.defaults.platform.BdpPlatformService", new PlatformServiceImpl());
        map.put("com.bytedance.bdp.serviceapi.defaults.storage.BdpKVStorageService", new KVStorageServiceImpl());
        map.put("com.bytedance.bdp.serviceapi.defaults.thread.BdpThreadService", new ThreadServiceImpl());
        map.put("com.bytedance.bdp.serviceapi.defaults.ui.BdpHostBaseUIService", new HostBaseUIServiceImpl());

        // Of the hostimpl interfaces, only context and info are bound; the other six have no
        // entry, so a lookup by their names returns null from this map.
        map.put("com.bytedance.bdp.serviceapi.hostimpl.Info.BdpContextService", new BdpHostContext());
        map.put("com.bytedance.bdp.serviceapi.hostimpl.Info.BdpInfoService", new BdpInfoProvider());

        // lynx
        map.put("com.bytedance.sdk.bdlynx.base.depend.BDLynxConfigService", new LynxConfigServiceImpl());

        return map;
    }
}
