package com.ss.android.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ss.android.buzz.TipData
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ServerRespException
import org.json.JSONException
import org.json.JSONObject

object DimensionUtils {
    /**
     * A JSONObject as it is, a JSON string parsed, any other object serialized with Gson; null
     * when the value is null or is no JSON object.
     */
    @JvmStatic
    fun toJsonObject(value: Any?): JSONObject? {
        return try {
            when (value) {
                null -> null
                is JSONObject -> value
                is String -> JSONObject(value)
                else -> JSONObject(GsonProvider.getGson().toJson(value))
            }
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * The object as a JSON string, written by the app's shared Gson.
     */
    /**
     * The tip at [index] of a user's tip list, null past its end.
     */
    @JvmStatic
    fun tipDataOf(tips: List<TipData>?, index: Int): TipData? = tips?.getOrNull(index)

    /**
     * What went wrong, for a user: the error's message, else its kind.
     */
    @JvmStatic
    fun getErrorMessage(e: Throwable): String = e.message ?: e.javaClass.simpleName

    @JvmStatic
    fun toJson(obj: Any?): String = GsonProvider.getDefaultGson().toJson(obj)

    @JvmStatic
    fun toJsonTree(obj: Any?): JsonElement = GsonProvider.getDefaultGson().toJsonTree(obj)

    /** The object under key, or null when there is none or it is no object. */
    @JvmStatic
    fun getJsonObject(json: JsonObject, key: String): JsonObject? = json.get(key)?.takeIf { it.isJsonObject }?.asJsonObject

    /**
     * Pixels for dp on the context's screen.
     */
    @JvmStatic
    fun dpToPx(dp: Number, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)

    /** [dpToPx] under the name the trends top card uses. */
    fun toPx(dp: Number, context: Context): Float = dpToPx(dp, context)

    @JvmStatic
    fun dp2px(dp: Number, context: Context): Float = dpToPx(dp, context)

    @JvmStatic
    fun dip2Px(dp: Number, context: Context): Float = dpToPx(dp, context)

    @JvmStatic
    fun dpToPixel(dp: Number, context: Context): Int = dpToPx(dp, context).toInt()

    /**
     * A flag as event params carry it: 1 for true, 0 for false.
     */
    @JvmStatic
    fun boolToInt(value: Boolean): Int = if (value) 1 else 0

    /**
     * Opens the soft keyboard for the view, which should hold the focus.
     */
    /**
     * Hides the soft keyboard shown for the view's window.
     */
    @JvmStatic
    fun hideKeyboard(view: View?) {
        view ?: return
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showSoftKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * The element at index, or null when the list is null or has no such index.
     */
    @JvmStatic
    fun <T> getOrNull(list: List<T>?, index: Int): T? = list?.safeGet(index)

    @JvmStatic
    fun <T> safeGet(list: List<T>?, index: Int): T? = getOrNull(list, index)

    /** The image at index of a message's images; null when there is none. */
    fun <T> getImageAt(images: List<T>?, index: Int): T? = getOrNull(images, index)

    /**
     * The elements as an ArrayList (the list itself when it is one), e.g. to put into an intent.
     */
    @JvmStatic
    fun <T> toArrayList(list: Collection<T>): ArrayList<T> = list as? ArrayList<T> ?: ArrayList(list)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Draws the view as it shows on screen into a bitmap, cut to where clipTo (the view itself or
     * one inside it) lies.
     */
    @JvmStatic
    fun drawToBitmap(view: View, config: Bitmap.Config, clipTo: View): Bitmap {
        val clip = Rect(0, 0, clipTo.width, clipTo.height)
        if (clipTo !== view) {
            (view as? android.view.ViewGroup)?.offsetDescendantRectToMyCoords(clipTo, clip)
        }
        require(clip.width() > 0 && clip.height() > 0) { "nothing to draw: ${clip.width()}x${clip.height()}" }
        val bitmap = Bitmap.createBitmap(clip.width(), clip.height(), config)
        val canvas = Canvas(bitmap)
        canvas.translate(-clip.left.toFloat(), -clip.top.toFloat())
        view.draw(canvas)
        return bitmap
    }

    @JvmStatic
    fun getStackTrace(throwable: Throwable): String = android.util.Log.getStackTraceString(throwable)

    /**
     * Throws ServerRespException unless the raw answer is a successful BaseResp (message
     * "success" with data).
     */
    @JvmStatic
    fun checkResponse(response: String) {
        val resp = GsonProvider.getDefaultGson().fromJson(response, BaseResp::class.java)
        if (resp == null || !resp.isSuccess) {
            throw ServerRespException(resp?.errorCode ?: "empty", response = JsonParser().parse(response))
        }
    }

    /**
     * The member of a JSON object under name; null when it is absent or JSON null.
     */
    @JvmStatic
    fun getJsonElement(json: JsonObject?, name: String): JsonElement? = json?.get(name)?.takeUnless { it.isJsonNull }

    /**
     * The kind of a failed request for the events: "forbidden" (403), "server" (the server
     * answered with an error), "network" (no answer), else the exception's class name.
     */
    /**
     * The error code of a failed request for the events: the server's code, 403 when forbidden,
     * else the exception's class name.
     */
    @JvmStatic
    fun getErrorCode(e: Exception): String = when (e) {
        is com.ss.android.utils.network.ForbiddenException -> "403"
        is ServerRespException -> e.errorCode
        else -> e.javaClass.simpleName
    }

    @JvmStatic
    fun getErrorType(e: Exception): String = when (e) {
        is com.ss.android.utils.network.ForbiddenException -> "forbidden"
        is ServerRespException -> "server"
        is java.io.IOException -> "network"
        else -> e.javaClass.simpleName
    }
}
