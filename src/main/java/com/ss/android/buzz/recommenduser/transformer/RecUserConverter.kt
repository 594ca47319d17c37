/*
 * Turns a protobuf RecUser into a RecommendUserItem by handing it to RecUserMapper, which builds a
 * fresh item on each call.
 */
package com.ss.android.buzz.recommenduser.transformer

import com.bytedance.i18n.helo.protobuf2.stream.RecUser
import com.ss.android.buzz.recommenduser.RecommendUserItem

object RecUserConverter {

    fun convert(pbModel: RecUser, item: RecommendUserItem?): RecommendUserItem? {
        return RecUserMapper.convert(pbModel)
    }

}
