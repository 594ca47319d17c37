package com.bytedance.i18n.android.feed.engine.utils;

import com.bytedance.i18n.android.feed.engine.impl.FeedDataListener;
import com.bytedance.i18n.android.feed.engine.impl.FeedHttpRequester;
import com.bytedance.i18n.android.feed.engine.impl.FeedRequestParamsBuilder;
import com.bytedance.i18n.android.feed.engine.impl.FeedResponseParser;
import com.bytedance.i18n.android.feed.engine.interceptor.dataprovider.FeedDataProviderInterceptor;
import com.bytedance.i18n.android.jigsaw.engine.JigsawFetchInterceptor;
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel;
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle;
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig;
import com.bytedance.i18n.android.jigsaw.engine.datasource.local.LocalDataSource;
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.JigsawDataSource;
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.http.HttpRequester;
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.http.RequestParamsBuilder;
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.http.ResponseParser;
import com.bytedance.i18n.android.jigsaw.engine.transformer.JigsawTransformer;
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel;
import com.bytedance.i18n.business.framework.state.PublishConfig;
import com.bytedance.i18n.platform.data.provider.ProviderFactory;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.dataprovider.fetcher.LocalFetcher;
import com.ss.android.dataprovider.fetcher.RemoteFetcher;
import com.ss.android.dataprovider.interceptor.DataInterceptor;
import com.ss.android.dataprovider.listener.DataListener;
import com.ss.android.dataprovider.provider.DataProvider;
import com.ss.android.dataprovider.provider.DataProviderBuilder;
import com.ss.android.dataprovider.transform.DataTransformer;
import com.ss.android.network.threadpool.ThreadPools;

import java.util.List;

public final class FeedDataProviderFactory {
    /**
     * Each call builds a new provider with new fetchers, interceptor, listener and transformer.
     * Only the executor and the given interceptor list come from outside.
     */
    public static final DataProvider<CoreParamBundle, Object, JigsawStreamModel<JigsawCellModel>, JigsawRequestConfig> createDataProvider(List<? extends JigsawFetchInterceptor> initialInterceptors) {
        DataProviderBuilder builder = ProviderFactory.INSTANCE.createProvider();
        // Request building, the HTTP call and response parsing are combined into one remote
        // fetcher.
        builder.setRemoteFetcher((RemoteFetcher) new JigsawDataSource((RequestParamsBuilder) new FeedRequestParamsBuilder(), (HttpRequester) new FeedHttpRequester(), (ResponseParser) new FeedResponseParser()));
        // The flag is the inverse of PublishConfig.isEnabled(), read once here. Providers already
        // built keep the value they were created with.
        builder.setLocalFetcher((LocalFetcher) new LocalDataSource(!ServiceFactory.getService(PublishConfig.class).isEnabled()));
        builder.setInterceptor((DataInterceptor) new FeedDataProviderInterceptor());
        builder.setListener((DataListener) new FeedDataListener());
        builder.setTransformer((DataTransformer) new JigsawTransformer());
        builder.setExecutor(ThreadPools.getExecutor());
        // The list is handed to the builder exactly as the caller passed it.
        builder.setFetchInterceptors(initialInterceptors);
        return builder.build();
    }
}
