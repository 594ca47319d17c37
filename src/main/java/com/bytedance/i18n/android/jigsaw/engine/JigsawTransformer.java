/*
 * One-method contract that maps a raw CardDataStore to the store callers use, given the request
 * config and core parameter bundle.
 */
package com.bytedance.i18n.android.jigsaw.engine;

import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle;
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig;

/**
 * Transforms a {@link CardDataStore}.
 */
public interface JigsawTransformer {
    CardDataStore transform(JigsawRequestConfig config,
                            CoreParamBundle param,
                            CardDataStore rawStore);
}
