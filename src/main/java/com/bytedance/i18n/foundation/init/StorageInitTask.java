/*
 * Runs as an IdleTask: gathers the host Application, storage config and storage lifecycle from
 * ServiceFactory and passes them to a new StorageClearer in a single applyConfig call.
 */
package com.bytedance.i18n.foundation.init;

import com.bytedance.i18n.foundation.config.AppConfig;
import com.bytedance.i18n.sdk.storage.StorageClearer;
import com.bytedance.i18n.sdk.storage.interfaces.StorageConfig;
import com.bytedance.i18n.sdk.storage.interfaces.StorageLifecycle;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.lego.init.model.IdleTask;

public final class StorageInitTask extends IdleTask {
	@Override
	public void run() {
		AppConfig appConfig = ServiceFactory.getService(AppConfig.class);
		StorageConfig storageConfig = ServiceFactory.getService(StorageConfig.class);
		StorageLifecycle storageLifecycle = ServiceFactory.getService(StorageLifecycle.class);
		// A fresh clearer is made on every run and is a local, so nothing here keeps it after
		// applyConfig returns.
		StorageClearer storageClearer = new StorageClearer();
		storageClearer.applyConfig(appConfig.getApplication(), storageConfig, storageLifecycle);
	}
}
