/*
 * Turns one feed source into Jigsaw cell models, where the source is a Gson JsonObject or a
 * protobuf Item. The cell type and list style of the source form the key for finding a
 * transformer. If no transformer has that key, one that accepts the source is used instead. The
 * transformer checks the source, converts it, and its result is reduced to a list. Every exception
 * along the way becomes a CardTransformException and is reported. The caller then gets either an
 * unknown-card placeholder or an empty list. The object keeps no state between calls.
 */
package com.bytedance.i18n.android.jigsaw.engine.transformer.parser

import android.widget.Toast
import com.bytedance.i18n.android.feed.FeedEvents
import com.bytedance.i18n.android.feed.card.CardCallback
import com.bytedance.i18n.android.feed.card.base.unknowncard.UnknownCard
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.TransformerFactory
import com.bytedance.i18n.android.jigsaw.engine.transformer.base.JigsawTransformer
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.optElement

object CardTransformHelper {

    private fun getCellType(source: Item): Int {
        // A missing cell_type reads as 0.
        return source.cell_type?.toInt() ?: 0
    }

    private fun getCellTypeFromJson(source: JsonObject): Int {
        // A missing key gives 0. A value that is present but not numeric makes asInt throw.
        val cellTypeJson = source.optElement("cell_type")
        return cellTypeJson?.asInt ?: 0
    }

    /**
     * Returns -1 for source types other than JsonObject and Item, which keeps them apart from a
     * real missing value of 0.
     */
    fun resolveCellType(source: Any): Int {
        return when (source) {
            is JsonObject -> getCellTypeFromJson(source)
            is Item -> getCellType(source)
            else -> -1
        }
    }

    fun getListStyle(source: Any): Int {
        return when (source) {
            is JsonObject -> {
                // This top-level value is read before root_item is checked, so a malformed
                // top-level list_style still throws even when root_item overrides it.
                val directListStyle: JsonElement? = source.get("list_style")
                val listStyleInt: Int? = directListStyle?.asInt
                // If root_item is present but is not a JSON object, this cast throws. For
                // {"list_style":3,"root_item":{"list_style":5}} the result is 5. For
                // {"list_style":3,"root_item":{}} the result is 3.
                val root = source.getAsJsonObject("root_item")
                if (root != null && root.has("list_style")) {
                    // root_item中有list_style时以root_item的为准
                    val listStyleInRoot: JsonElement? = root.get("list_style")
                    if (listStyleInRoot != null) {
                        listStyleInRoot.asInt
                    } else {
                        null
                    }
                } else {
                    listStyleInt
                }
            }
            is Item -> {
                // The list style of the article's root item wins, and the item's own list_style is
                // the fallback.
                source.article?.root_item?.list_style ?: source.list_style
            }
            else -> null
        } ?: 0 // 如果没有解析到list_style，默认用0
    }

    /**
     * Maps a failure to a report code. A missing transformer is always 99. Otherwise the code
     * depends on the source: JSON gives 100, or 101 for a failed verification; Item gives 1, or 2
     * for a failed verification; any other source gives -1.
     */
    private fun getErrorType(exception: Exception, source: Any): Int {
        when (exception) {
            is NoTransformerFoundException -> return 99
            else -> {
                // 其他异常
                when (source) {
                    is JsonObject -> {
                        return if (exception is CardVerifyException) {
                            101
                        } else {
                            100
                        }
                    }
                    is Item -> {
                        return if (exception is CardVerifyException) {
                            2
                        } else {
                            1
                        }
                    }
                    else -> {
                        return -1
                    }
                }
            }
        }
    }

    fun createTransformException(exception: Exception, source: Any): CardTransformException {
        // runCatching matters here because malformed source data can make these lookups throw
        // again while the error is being built. The fallbacks are -1 and 0.
        val cellType = runCatching { resolveCellType(source) }.getOrDefault(-1)
        val errorType = getErrorType(exception, source)
        val listStyle: Int = runCatching { getListStyle(source) }.getOrDefault(0)
        // Example message: "boom, cell_type = 7, listStyle = 0".
        val message = "${exception.message}, cell_type = $cellType, listStyle = $listStyle"
        return CardTransformException(
            errorType = errorType,
            cellType = cellType,
            listStyle = listStyle,
            message = message,
            cause = exception
        )
    }

    fun reportException(e: CardTransformException, logId: String) {
        val cellType = e.cellType
        val listStyle = e.listStyle
        val errorType = e.errorType
        // Adds the cause's string form so the underlying exception type appears in the reported
        // text.
        val rawMessage = "${e.message}\n caused by ${e.cause}"
        EventDispatcher.sendEvent(FeedEvents.CardParseErrorEvent(errorType, rawMessage, cellType, listStyle, logId))
    }

    fun transform(source: Any, callback: CardCallback?, logId: String): List<JigsawCellModel> {
        val extra = mutableMapOf<String, Any?>()
        // The same map goes to the transformer, which may set "throw_card_transform_error" for the
        // catch block to read.
        extra["tt_logid"] = logId
        try {
            val cellType = CardTransformHelper.resolveCellType(source)
            val listStyle = CardTransformHelper.getListStyle(source)
            // An exact match on the cell type and list style comes first. findAccepting is only
            // consulted when no transformer is registered under that key.
            val transformer: JigsawTransformer? = TransformerFactory.findTransformer(JigsawTransformer.buildKey(cellType, listStyle))
                ?: TransformerFactory.findAccepting(source)
            val transformedResults: List<JigsawCellModel>? = run {
                if (transformer == null) {
                    throw NoTransformerFoundException("transformJigsawItem, no transformer is found!")
                }
                if (!transformer.verifySource(source)) {
                    throw CardVerifyException("transformJigsawItem verifySource error!")
                }
                // Timing starts after verification, so the measured cost covers the transform and
                // the reshaping of its result.
                val startTime = System.nanoTime()
                val data = transformer.transform(source, extra)
                val transformedResults: List<JigsawCellModel>? = when (data) {
                    null -> {
                        null
                    }
                    is JigsawCellModel -> {
                        listOf(data)
                    }
                    is List<*> -> {
                        // Elements that are not JigsawCellModel are dropped without notice. A list
                        // with none of them ends up empty and is rejected below.
                        data.filterIsInstance<JigsawCellModel>()
                    }
                    else -> {
                        throw UnSupportTransformerType("transformJigsawItem, un-support transformed result type: $data!")
                    }
                }
                // The counters are only updated when the result type is accepted; any earlier
                // throw skips them.
                if (callback != null) {
                    callback.transformCount = callback.transformCount + 1
                    callback.transformCostTime = callback.transformCostTime + (System.nanoTime() - startTime)
                }
                transformedResults
            }
            // Null and empty are both treated as failures, so an empty list only comes back from
            // the catch path.
            if (transformedResults.isNullOrEmpty()) {
                throw NullTransformResultException("transformJigsawItem, transformed results is empty! transformedResults = $transformedResults")
            }
            return transformedResults
        } catch (e: Exception) {
            // Defaults to true when the transformer did not set the flag or set something that is
            // not a Boolean.
            val shouldThrowError: Boolean = extra["throw_card_transform_error"] as? Boolean ?: true
            // 统一转为CardTransformException
            val transformException = createTransformException(e, source)
            // report error
            CardTransformHelper.reportException(transformException, logId)
            // 内测环境
            if (GlobalState.isInternalTest && e is NoTransformerFoundException) {
                // The failure has already been reported. A placeholder card in place of an empty
                // result is used only in internal test builds and only when no transformer was
                // found.
                ToastUtils.show("内测环境温馨提示：解析到当前版本不支持的卡片数据源：cellType = ${transformException.cellType},   " +
                        "listStyle = ${transformException.listStyle}，默认生成一个兜底卡片数据。如果是触发自Feed请求场景，请滑动Feed列表找到未知卡片查看更多信息！", Toast.LENGTH_LONG)
                // 没有对应的transformer表示此时client版本不支持此cell type，此时直接将其转为未知卡片，进行展示
                return createUnknownCard(source, e, transformException.cellType, transformException.listStyle)
            }
            // 内测环境 && debug 并且需要throwError
            if (GlobalState.isInternalTest && GlobalState.isDebug && shouldThrowError) {
                // This only shows a toast; the method still returns an empty list.
                ToastUtils.show("增量编译出现问题，建议进行clean build后再继续使用, 如果还出现，请先自查自己的卡片transformer时候按照流程正确添加。 ${transformException.message}", Toast.LENGTH_LONG)
            }
            // 其余情况返回空列表
            return emptyList()
        }
    }

    private fun createUnknownCard(source: Any, e: Exception, cellType: Int, listStyle: Int): MutableList<JigsawCellModel> {
        // The cell type is widened to Long to match UnknownCard's field. The raw source is kept
        // with the card.
        val unknownCard = UnknownCard().apply {
            this.sourceData = source
            this.cellType = cellType.toLong()
            this.listStyle = listStyle
            this.errorMessage = e.message
        }
        return mutableListOf<JigsawCellModel>().apply { this.add(unknownCard) }
    }
}
