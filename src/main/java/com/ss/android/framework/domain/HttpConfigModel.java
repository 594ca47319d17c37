/*
 * Holds HTTP-related settings as the bound TokenSource, stored under a fixed model name at version
 * 0; getToken exposes the https_retry_http integer, which DomainManager.isDomainWhitelisted
 * requires to equal 1.
 */
package com.ss.android.framework.domain;

import com.bytedance.i18n.business.framework.legacy.service.config.TokenSource;
import com.bytedance.i18n.service.ServiceBinding;
import com.google.gson.reflect.TypeToken;
import com.ss.android.framework.page.PerfTracer;
import com.ss.android.framework.settings.SettingsModel;

import java.util.ArrayList;
import java.util.List;

@ServiceBinding(value = TokenSource.class)
public class HttpConfigModel extends SettingsModel implements TokenSource {
    /**
     * Records a trace point each time the model is created.
     */
    public HttpConfigModel() {
        PerfTracer.trace("AppConfigModel");
    }

    public IntPreference httpsRetryHttp = new IntPreference("https_retry_http", 0);

    /**
     * A TypeToken subclass keeps the List<String> type for deserialisation, with an empty list as
     * the default.
     */
    public CachedSettingItem<List<String>> httpsRetryDomains = new CachedSettingItem<List<String>>(
            "https_retry_http_domains", new ArrayList<String>(), new TypeTokenFactory() {
        public TypeToken<List<String>> createTypeToken() {
            return new TypeToken<List<String>>() {
            };
        }

        @Override
        public Object getTypeToken() {
            return createTypeToken();
        }
    });

    public IntPreference httpProtocolPolicy = new IntPreference("http_protocol_policy", 0);

    /** 定义网络错误上报的堆栈深度 */
    public IntPreference httpExceptionDepth = new IntPreference("http_exception_depth", 1);

    @Override
    public String getModelName() {
        return "app_config_model";
    }

    /**
     * The version is fixed at 0, so set requests are ignored.
     */
    @Override
    public void setModelVersion(int version) {

    }

    @Override
    public int getModelVersion() {
        return 0;
    }

    /**
     * With the default of 0 this token makes isDomainWhitelisted return false.
     */
    @Override
    public IntPreference getToken() {
        return this.httpsRetryHttp;
    }
}
