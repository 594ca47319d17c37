/*
 * Builds a lookup of preload sizes and the string keys that tie a video and a bitrate to a preload
 * entry.
 */
package com.ss.android.buzz

import com.ss.android.application.article.video.VideoModel2
import com.ss.android.application.article.video.bitrate.BitrateInfo

/**
 * The keys run from 1000 to 10000 in steps of 1000, each paired with the matching getter.
 */
fun BuzzVideo.PreloadSize.toMap() = mapOf(
    1000L to getOneThousand(),
    2000L to getTwoThousand(),
    3000L to getThreeThousand(),
    4000L to getFourThousand(),
    5000L to getFiveThousand(),
    6000L to getSixThousand(),
    7000L to getSevenThousand(),
    8000L to getEightThousand(),
    9000L to getNineThousand(),
    10000L to getTenThousand()
)

/**
 * Both key builders use the same format, so a VideoModel2 and a BuzzVideo with equal fields give
 * the same key, e.g. type 1, site "a", id 5, codec "h264", bitrate 800 gives "1_a_5_h264_800".
 */
fun VideoModel2.getPreloadKeyByVideo(bitrate: BitrateInfo): String =
    "${type}_${site}_${id}_${bitrate.getCodecType()}_${bitrate.bitRate}"

fun BuzzVideo.getPreloadKey(bitrate: BitrateInfo): String =
    "${getType()}_${getSite()}_${getId()}_${bitrate.getCodecType()}_${bitrate.bitRate}"
