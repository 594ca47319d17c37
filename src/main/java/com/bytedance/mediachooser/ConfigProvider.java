/*
 * Declares the source of UploadOptions. Its Companion.resolveProvider looks up the bound
 * implementation through ServiceFactory each time it is called.
 */
package com.bytedance.mediachooser;

import com.bytedance.i18n.service.ServiceFactory;

/**
 * 配置提供者
 */
public interface ConfigProvider {
    UploadOptions getOptions();
    //获取
   
   
     /**
         * 伴生对象（用于静态辅助方法）
         */
         Companion Companion = new Companion();
       final class Companion {
        public ConfigProvider resolveProvider() {
            // Returns whatever implementation the service registry has bound for ConfigProvider.
            return ServiceFactory.getService(ConfigProvider.class);
            //获取
        }
    }

}
