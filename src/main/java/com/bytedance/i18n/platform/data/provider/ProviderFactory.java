package com.bytedance.i18n.platform.data.provider;

import com.ss.android.dataprovider.provider.DataProviderBuilder;

public final class ProviderFactory {
    public static final ProviderFactory INSTANCE = new ProviderFactory();

    /**
     * A new builder each call; its build() gives the provider with the type arguments the caller
     * expects.
     */
    public static DataProviderBuilder createProvider() {
        return new DataProviderBuilder();
    }
}
