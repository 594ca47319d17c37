/*
 * Takes the net client from the NetClientService found through ServiceFactory and installs it into
 * NetworkClient when this init task runs.
 */
package com.ss.android.article.pagenewark.boot.all;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientService;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.lego.init.model.InitTask;
import com.ss.android.network.NetworkClient;

public class AllProcessDaggerInitAction extends InitTask {

  @Override
  public void run() {
    NetworkClient.install(ServiceFactory.getServiceOrNull(NetClientService.class).getNetClient());
  }
}
