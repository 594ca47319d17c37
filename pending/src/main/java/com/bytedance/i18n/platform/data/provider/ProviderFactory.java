package com.bytedance.i18n.platform.data.provider;

import com.ss.android.dataprovider.provider.DataProvider;
import com.ss.android.dataprovider.provider.ProviderContext;
import com.ss.android.dataprovider.provider.Providers;

public final class ProviderFactory {
    public static final ProviderFactory INSTANCE = new ProviderFactory();

    public <Key, SourceType, ProvideType, Context extends ProviderContext> DataProvider<Key, SourceType, ProvideType, Context> create() {
        // Raw cast: the type arguments are not checked here, so a mismatch surfaces only where
        // values are later used.
        return (DataProvider) new Providers.DefaultProvider<>();
    }
}
