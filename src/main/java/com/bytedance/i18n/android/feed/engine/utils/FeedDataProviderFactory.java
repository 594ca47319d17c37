package com.bytedance.i18n.android.feed.engine.utils;

import com.bytedance.i18n.android.feed.engine.impl.FeedDataProvider;
import com.bytedance.i18n.android.feed.engine.impl.FeedHttpRequester;
import com.bytedance.i18n.android.feed.engine.impl.FeedParamsBuilder;
import com.bytedance.i18n.android.feed.engine.impl.FeedResponseParser;
import com.bytedance.i18n.android.feed.engine.interceptor.dataprovider.FeedJigsawInterceptor;
import com.bytedance.i18n.android.jigsaw.engine.JigsawFetchInterceptor;
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel;
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle;
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig;
import com.bytedance.i18n.android.jigsaw.engine.datasource.local.LocalDataSource;
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.RemoteDataSource;
import com.bytedance.i18n.android.jigsaw.engine.transformer.JigsawStreamTransformer;
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel;
import com.bytedance.i18n.business.framework.state.PublishConfig;
import com.bytedance.i18n.platform.data.provider.ProviderFactory;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.dataprovider.provider.DataProvider;
import com.ss.android.dataprovider.provider.DataProviderBuilder;
import com.ss.android.network.threadpool.ThreadPools;

import java.util.Collections;
import java.util.List;

public final class FeedDataProviderFactory {
    /**
     * Each call builds a new provider with new fetchers, interceptor, listener and transformer.
     * Only the executor (the network pool) and the given interceptor list come from outside.
     */
    public static final DataProvider<CoreParamBundle, Object, JigsawStreamModel<JigsawCellModel>, JigsawRequestConfig> createDataProvider(List<? extends JigsawFetchInterceptor> initialInterceptors) {
        DataProviderBuilder builder = ProviderFactory.INSTANCE.createProvider();
        // Request building, the HTTP call and response parsing are combined into one remote
        // fetcher.
        builder.setDataFetcher(new RemoteDataSource(new FeedParamsBuilder(), new FeedHttpRequester(), new FeedResponseParser()));
        // The flag is the inverse of PublishConfig.isLocalCacheEnabled(), read once here. Providers already
        // built keep the value they were created with.
        builder.setLocalDataFetcher(new LocalDataSource(!ServiceFactory.getService(PublishConfig.class).isLocalCacheEnabled()));
        builder.setInterceptor(new FeedJigsawInterceptor());
        builder.setDataSource(new FeedDataProvider());
        builder.setStreamTransformer(new JigsawStreamTransformer());
        builder.setThreadPool(ThreadPools.getDispatcher());
        // The list is handed to the builder as the caller passed it; null is no interceptors.
        builder.setObservers(initialInterceptors == null ? Collections.<JigsawFetchInterceptor>emptyList() : initialInterceptors);
        return builder.build();
    }
}
