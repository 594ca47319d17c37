/*
 * Pulls metadata from local images and videos into lists of key/value pairs. For images these are
 * EXIF model, make, capture time in epoch seconds and GPS tags; for videos they are
 * MediaMetadataRetriever fields. Shared SimpleDateFormat instances parse EXIF dates and build a
 * compact UTC timestamp. Failures end in a partial list, null or rotation 0 rather than an
 * exception.
 */
package com.ss.android.utils.kit.file

import android.media.MediaMetadataRetriever
import android.os.Build
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.Pair
import org.json.JSONObject

/**
 * The output is dash-separated so getCurrentTimestamp can split it into six fields; the UTC zone
 * keeps the result independent of the device zone.
 */
private var utcDateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).apply {
    timeZone = TimeZone.getTimeZone("UTC")
}

/**
 * mutableMapOf keeps insertion order, so videos report create_time, location, rotation and
 * frame_rate in that order. The last two appear only on API levels that define their keys.
 */
private val metadataKeyNames = mutableMapOf<Int, String>().apply {
    put(MediaMetadataRetriever.METADATA_KEY_DATE, "create_time")
    put(MediaMetadataRetriever.METADATA_KEY_LOCATION, "location")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        put(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "rotation")
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        put(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE, "frame_rate")
    }
}

/**
 * Neither format sets a time zone, so EXIF times are read in the device's default zone.
 */
private val exifDateTimeFormat = SimpleDateFormat("yyyy:MM:dd HH:mm:ss")
private val exifDateFormat = SimpleDateFormat("yyyy:MM:dd")

/**
 * 获取时间戳，格式为 yyyyMMddTHHmmss.000Z，如 19700101T000000.000Z
 */
fun getCurrentTimestamp(): String? {
    return try {
        // The fields yyyy, MM, dd, HH, mm and ss are joined with T between date and time;
        // milliseconds are always written as .000Z.
        val list = utcDateFormat.format(Date(System.currentTimeMillis())).split("-")
        "${list[0]}${list[1]}${list[2]}T${list[3]}${list[4]}${list[5]}.000Z"
    } catch (e: Exception) {
        null
    }
}

/**
 * 解析时间格式为时间戳
 */
fun parseDateToEpochSeconds(dataString: String): Long? {
    // A full date-time is tried first, and a date-only string falls back to midnight of that day.
    // Division truncates to whole seconds, and unparseable input gives null.
    return try {
        exifDateTimeFormat.parse(dataString).time / 1000
    } catch (exception: Exception) {
        try {
            exifDateFormat.parse(dataString).time / 1000
        } catch (innerException: Exception) {
            null
        }
    }
}

/**
 * 从exif数据获取角度信息
 */
fun getExifRotation(path: String): Int {
    return try {
        val exifInterface = ExifInterface(path)
        val orientation = exifInterface.getAttributeInt(
            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
        )

        // Only the three pure rotations map to degrees; normal, missing, flipped or transposed
        // orientations and any read failure give 0.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (e: Throwable) {
        0
    }
}

/**
 * 提取 Exif 数据
 */
fun extractExifInfo(path: String): List<Pair<String, Any>> {
    val infoList = mutableListOf<Pair<String, Any>>()

    fun tryAddExifInfo(
        exif: ExifInterface,
        tag: String,
        key: String,
    ) {
        exif.getAttribute(tag)?.takeUnless { it.isBlank() }?.let {
            infoList.add(key to it)
        }
    }

    // Entries are appended as model, make, createtime (Long seconds), then GPSInfo (JSONObject),
    // each skipped when blank. An exception stops at that point, and entries already added are
    // still returned.
    try {
        val exifInterface = ExifInterface(path)
        tryAddExifInfo(exifInterface, ExifInterface.TAG_MODEL, "model")
        tryAddExifInfo(exifInterface, ExifInterface.TAG_MAKE, "make")
        exifInterface.getAttribute(ExifInterface.TAG_DATETIME)?.takeUnless { it.isBlank() }
            ?.let { parseDateToEpochSeconds(it) }?.let {
                infoList.add("createtime" to it)
            }
        getLocationData(exifInterface).takeIf { it.length() != 0 }?.let {
            infoList.add("GPSInfo" to it)
        }
    } catch (e: Exception) {
    }
    return infoList
}

/**
 * 抽取 Exif 中的位置信息
 */
fun getLocationData(exif: ExifInterface): JSONObject {
    val gpsInfo = JSONObject()

    // The stamp is stored as epoch seconds in string form; a stamp that cannot be parsed is left
    // out.
    exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP).takeIf { !it.isNullOrBlank() }
        ?.let {
            parseDateToEpochSeconds(it)?.let {
                gpsInfo.put("GPSDateStamp", it.toString())
            }
        }

    // The remaining GPS tags are copied as raw strings under their ExifInterface tag names,
    // skipping blank ones.
    gpsInfo.putExifTags(
        exif,
        ExifInterface.TAG_GPS_LATITUDE, // 纬度
        ExifInterface.TAG_GPS_LATITUDE_REF, // 北纬 或者 南纬
        ExifInterface.TAG_GPS_ALTITUDE, // 海拔于水平面
        ExifInterface.TAG_GPS_ALTITUDE_REF, // 高于或低于海平面
        ExifInterface.TAG_GPS_LONGITUDE, // 经度
        ExifInterface.TAG_GPS_LONGITUDE_REF, // 东经 或 西经
        ExifInterface.TAG_GPS_IMG_DIRECTION, // 图像方向
        ExifInterface.TAG_GPS_IMG_DIRECTION_REF
    )
    return gpsInfo
}

/**
 * 从一个视频文件提取信息
 * @param path 本地文件路径
 * @param isLive 是否是 Live 图片
 */
fun extractVideoInfo(path: String, isLive: Boolean): List<Pair<String, Any>>? {
    val extractor = MediaMetadataRetriever()
    try {
        val file = File(path)

        extractor.setDataSource(file.absolutePath)

        val infoList = mutableListOf<Pair<String, Any>>()
        for ((key, value) in metadataKeyNames) {
            // For Live pictures the capture date is replaced by the current UTC timestamp string;
            // other keys with no value are skipped.
            if (isLive && (key == MediaMetadataRetriever.METADATA_KEY_DATE)) {
                // Live 图片使用当前时间作为创建时间
                getCurrentTimestamp()?.let {
                    infoList.add(value to it)
                }
            } else {
                extractor.extractMetadata(key)?.let {
                    infoList.add(value to it)
                }
            }
        }
        return infoList
    } catch (e: Exception) {
        // Any failure, such as setDataSource on an unreadable file, yields null; release always
        // runs, and its own errors are ignored.
        return null
    } finally {
        try {
            extractor.release()
        } catch (e: Exception) {
        }
    }

}

private fun JSONObject.putExifTags(exif: ExifInterface, vararg tags: String) {
    for (tag in tags) {
        putIfNotEmpty(tag, exif.getAttribute(tag))
    }
}

private fun JSONObject.putIfNotEmpty(tag: String, value: String?) {
    if (!value.isNullOrBlank()) {
        put(tag, value)
    }
}
