/*
 * Fixes DataTransformer's type parameters for the engine: core parameter bundle, raw Object input,
 * a stream model of JigsawCellModel cells as output, and the Jigsaw request config.
 */
package com.bytedance.i18n.android.jigsaw.engine;

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel;
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle;
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig;
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel;
import com.ss.android.dataprovider.transform.DataTransformer;

public interface JigsawTransform extends DataTransformer<CoreParamBundle, Object, JigsawStreamModel<JigsawCellModel>, JigsawRequestConfig> {
}
