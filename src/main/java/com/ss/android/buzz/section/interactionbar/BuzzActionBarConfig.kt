package com.ss.android.buzz.section.interactionbar

import com.ss.android.detailaction.DetailActionParams
import java.util.Locale

/**
 * Settings for one action bar. Extras is mutable and may be null.
 */
class BuzzActionBarConfig(val mActionBarPosition: BuzzActionBarPosition,
                          val animEnabled:Boolean, val sharePagePosition: DetailActionParams,
                          val locale: Locale,var extras:Map<String,Any>? = null){
    /**
     * Names the bar in the state events it posts (its position), so a page can tell its own.
     */
    fun sourceTag(): String = mActionBarPosition.position

}
