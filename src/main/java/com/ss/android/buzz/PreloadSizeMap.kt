package com.ss.android.buzz

/**
 * The preload sizes keyed by the play time they cover in ms (1000 to 10000); unset ones are left out.
 */
fun BuzzVideo.PreloadSize.toPreloadSizeMap(): Map<Long, Long> {
    val sizes = listOf(
        oneThousand, twoThousand, threeThousand, fourThousand, fiveThousand,
        sixThousand, sevenThousand, eightThousand, nineThousand, tenThousand
    )
    val map = LinkedHashMap<Long, Long>()
    sizes.forEachIndexed { index, size ->
        size?.let { map[(index + 1) * 1000L] = it }
    }
    return map
}
