/*
 * Stands in for the maker's mini-app SDK (BDP): the runtime's class loading from its modules and plugins (null: not found there).
 */
package com.bytedance.bdp.bdpbase.core;

public interface BdpCoreService extends com.bytedance.bdp.bdpbase.service.IBdpService {
    Class<?> loadClass(String moduleName, String className);

    Class<?> loadPluginClass(String pluginName, String className);
}
