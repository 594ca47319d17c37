package com.bytedance.i18n.android.jigsaw.engine.datasource.remote.http;

import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle;
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig;

import java.util.Map;

/**
 * 请求参数构建器接口
 * 负责构建 URL、请求参数和请求体
 */
public interface RequestParamsBuilder {
    /**
     * instance refers to the Default holder, which implements none of these build methods.
     */
    Default instance = Default.instance;

    /**
     * 构建 URL
     * @param coreParam 核心参数
     * @param config 请求配置
     * @return 完整的 URL
     */
    String buildUrl(CoreParamBundle coreParam, JigsawRequestConfig config);

    /**
     * 构建请求参数 Map
     * @param coreParam 核心参数
     * @param requestExtra 额外参数
     * @return 参数 Map
     */
    Map<String, String> buildParams(CoreParamBundle coreParam, Map<String, Object> requestExtra);

    /**
     * 构建请求体
     * @param coreParam 核心参数
     * @param requestExtra 额外参数
     * @return 字符串
     */
    String buildBody(CoreParamBundle coreParam, Map<String, Object> requestExtra);

    /**
     * Default holds only its own singleton and has no other members.
     */
    final class Default {
        public static final Default instance = new Default();
    }
}
