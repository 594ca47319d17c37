/*
 * A stream response wrapper for Jigsaw, typed over its data payload.
 */
package com.bytedance.i18n.android.jigsaw.engine.transformer.model

import com.ss.android.utils.network.BaseResp

class JigsawStreamModel<DATA>(message: String, response: StreamResponse<DATA>? = null, e: Exception? = null, extra: String? = null, code: Int = 0) : BaseResp<StreamResponse<DATA>>(message, response, e, extra, code)
