/*
 * Turns a feed response, either a Gson JsonObject or a protobuf Stream, into a JigsawStreamModel
 * of album cells. toAlbumModel picks the builder by source type. fromJson and fromStream read the
 * status, paging and latency fields, using defaults for missing values. Each builder runs every
 * item through transformToAlbumCard and packs the flattened cells into a StreamResponse. A failing
 * item is reported and dropped rather than failing the page, but a model that is not successful
 * makes both builders throw ServerRespException.
 */
package com.ss.android.buzz.album.transform

import com.bytedance.i18n.android.feed.engine.article.extractArticle
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.verify.Checks
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.StreamResponse
import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.CardTransformHelper
import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.CardVerifyException
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.bytedance.i18n.helo.protobuf2.stream.Stream
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.profile.album.AlbumItemConverter
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.getArray
import com.ss.android.utils.getElement
import com.ss.android.utils.getObject
import com.ss.android.utils.network.ServerRespException

/**
 * Looks up the AlbumItemConverter service on every call, and one article may expand into several
 * cells.
 */
fun fromArticle(articleModel: ArticleModel): List<JigsawCellModel> {
  return ServiceFactory.getService(AlbumItemConverter::class.java).convertToAlbumItems(
      articleModel)
}

/**
 * Any other source type throws a RuntimeException, and exceptions from fromJson or fromStream
 * propagate unchanged.
 */
fun toAlbumModel(source: Any): JigsawStreamModel<JigsawCellModel> {
  return when (source) {
    is JsonObject -> fromJson(source)
    is Stream -> fromStream(source)
    else -> throw RuntimeException("TransformToAlbumModel Error!")
  }
}

fun transformToAlbumCard(source: Any): List<JigsawCellModel>? {
  var newFeedCell: List<JigsawCellModel>? = null
  try {
    // The cell type and list style are resolved only so they can label the CardVerifyException
    // message.
    val cellType = CardTransformHelper.resolveCellType(source)
    val listStyle = CardTransformHelper.getListStyle(source)
    if (!Checks.verifySource(source)) {
      throw CardVerifyException("transformToAlbumCard verifySource error!  cell_type = $cellType, listStyle = $listStyle")
    }
    // If no article can be extracted, the result stays null and the item contributes no cells.
    newFeedCell = source.extractArticle()?.let {
      fromArticle(it)
    }
  } catch (e: Exception) {
    CardTransformHelper.reportException(
      CardTransformHelper.createTransformException(e, source),
      "from transformToAlbumCard"
    )
  }
  return newFeedCell
}

fun fromStream(stream: Stream): JigsawStreamModel<JigsawCellModel> {
  val data = stream.data
  val baseResponse = stream.base_response
  // A missing message or error_message becomes "unknown" and a missing permission_status becomes
  // 0; these become the model's status, extra and code.
  val status = baseResponse.message ?: "unknown"
  val error_message = baseResponse.error_message ?: "unknown"
  val permission_status = baseResponse.permission_status ?: 0

  val items = data?.items
  val has_more = data?.has_more ?: false
  // latency_info is serialized to JSON text and parsed again. A null value serializes to the text
  // null, which parses to JsonNull rather than an object, so latency_info ends up null.
  val latencyInfoObj = GsonProvider.getGson().toJson(data?.latency_info)
  val jsonParser = JsonParser().parse(latencyInfoObj)
  val latency_info = if (jsonParser.isJsonObject) jsonParser.asJsonObject else null
  val total_number = data?.total_number ?: 0

  val rrList = mutableListOf<JigsawCellModel>()
  val session_impr_id = data?.session_impr_id ?: 0L

  // Only elements that are Item instances are transformed, and their cells are appended in order;
  // for example, items yielding 2 and 3 cells give a list of 5.
  items?.filterIsInstance<Item>()?.forEach { item ->
    val feedCell: List<JigsawCellModel>? = transformToAlbumCard(item)
    feedCell?.let {
      rrList.addAll(it)
    }
  }

  val streamResponse = StreamResponse<JigsawCellModel>()
  streamResponse.streamItems = rrList
  streamResponse.hasMore = has_more
  streamResponse.sessionImprId = session_impr_id
  streamResponse.latencyInfo = latency_info
  streamResponse.totalNumber = total_number
  val streamModel: JigsawStreamModel<JigsawCellModel> = JigsawStreamModel(status,
    streamResponse, extra = error_message, code = permission_status)

  // On failure the whole Stream is converted to a Gson tree and attached to the exception, and the
  // parsed cells are discarded.
  if (!streamModel.isSuccess) {
    throw ServerRespException(streamModel.errorCode, error_message, GsonProvider.getGson().toJsonTree(stream))
  }
  return streamModel
}

fun fromJson(json: JsonObject): JigsawStreamModel<JigsawCellModel> {
  val dataObj = json.getObject("data")
  // A null from getElement falls back to the default, but asString, asInt or asBoolean on a value
  // of the wrong kind throws, and nothing here catches it.
  val status = json.getElement("message")?.asString ?: "unknown"
  val error_message = json.getElement("error_message")?.asString ?: "unknown"
  val permission_status = json.getElement("permission_status")?.asInt ?: 0

  val items = dataObj?.getArray("items")
  val has_more = dataObj?.getElement("has_more")?.asBoolean ?: false
  val latency_info = dataObj?.getObject("latency_info")
  val total_number = dataObj?.getElement("total_number")?.asInt ?: 0

  val rrList = mutableListOf<JigsawCellModel>()
  // Reads session_impr_id with JsonObject.get rather than getElement, so a missing key gives 0.
  val session_impr_id = dataObj?.get("session_impr_id")?.asLong ?: 0L

  // Entries in items that are not JSON objects are skipped silently.
  items?.forEach { item ->
    if (item is JsonObject) {
      val feedCell: List<JigsawCellModel>? = transformToAlbumCard(item)
      feedCell?.let {
        rrList.addAll(it)
      }
    }
  }

  val streamResponse = StreamResponse<JigsawCellModel>()
  streamResponse.streamItems = rrList
  streamResponse.hasMore = has_more
  streamResponse.sessionImprId = session_impr_id
  streamResponse.latencyInfo = latency_info
  streamResponse.totalNumber = total_number
  val streamModel: JigsawStreamModel<JigsawCellModel> = JigsawStreamModel(status,
    streamResponse, extra = error_message, code = permission_status)

  if (!streamModel.isSuccess) {
    // The original JSON object is attached to the exception unchanged.
    throw ServerRespException(streamModel.errorCode, error_message, json)
  }
  return streamModel
}
