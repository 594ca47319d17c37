/*
 * Builds the multi-type adapter for the media chooser list by registering a binder for each item
 * model. ViewEntity rows share two binders, and TypeSelector picks one per item from the media
 * info it carries. VfModel rows go to VfItemBinder and MarkerItem rows go to EmptyStateBinder. The
 * constructor arguments are only handed on to these binders, so one view model instance serves all
 * four binders and one host listener and event helper serve both ViewEntity binders.
 */
package com.bytedance.mediachooser.holder.adapter

import com.bytedance.mediachooser.MediaChooserHost
import com.bytedance.mediachooser.MediaChooserViewModel
import com.bytedance.mediachooser.MediaTypeListener
import com.bytedance.mediachooser.model.GroupItem
import com.bytedance.mediachooser.model.ImageMediaInfo
import com.bytedance.mediachooser.model.VfModel
import com.bytedance.mediachooser.model.ViewEntity
import com.bytedance.mediachooser.viewholder.binder.EmptyStateBinder
import com.bytedance.mediachooser.viewholder.binder.GridItemBinder
import com.bytedance.mediachooser.viewholder.binder.GroupItemBinder
import com.bytedance.mediachooser.viewholder.binder.MarkerItem
import com.bytedance.mediachooser.viewholder.binder.VfItemBinder
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.page.AbsFragment

import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder

class MediaChooserBinder(
    fragment: AbsFragment,
    mMediaChooserViewModel: MediaChooserViewModel,
    gridListener: MediaChooserHost,
    vfListener: MediaTypeListener,
    eventParamHelper: EventParamHelper
) : SafeMultiTypeAdapter() {

    init {
        // ViewEntity is bound one-to-many, so the classes TypeSelector returns must be among the
        // binders passed to to(), since the linker picks from that list.
        this.register(ViewEntity::class.java)
            .to(
                GridItemBinder(mMediaChooserViewModel, gridListener, eventParamHelper),
                GroupItemBinder(mMediaChooserViewModel, gridListener, eventParamHelper)
            )
            .withClassLinker(TypeSelector)
        this.register(VfModel::class.java, VfItemBinder(fragment, mMediaChooserViewModel, vfListener))
        this.register(MarkerItem::class.java, EmptyStateBinder(mMediaChooserViewModel))
    }

    // Picks the binder of a ViewEntity by the kind of media it holds
    object TypeSelector : ClassLinker<ViewEntity> {
        /**
         * Only a GroupItem selects GroupItemBinder; image info and any other value, null included,
         * fall through to GridItemBinder.
         */
        override fun index(position: Int, item: ViewEntity): Class<out ItemViewBinder<ViewEntity, *>> {
            val mediaInfo = item.mediaInfo
            return if (mediaInfo is ImageMediaInfo) {
                GridItemBinder::class.java
            } else if (mediaInfo is GroupItem) {
                GroupItemBinder::class.java
            } else {
                GridItemBinder::class.java
            }
        }
    }
}
