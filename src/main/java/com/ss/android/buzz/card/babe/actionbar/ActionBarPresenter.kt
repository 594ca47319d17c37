/*
 * Keeps one action bar in step with EventBus events about its article. After register, main-thread
 * handlers copy comment counts from matching BuzzEvent subtypes into the shared article model and
 * notify the style listener. They also route repost-dialog results to RepostActionHelper, and
 * unregister stops delivery.
 */
package com.ss.android.buzz.card.babe.actionbar

import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.eventbus.BuzzRepostDialogEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ActionBarPresenter(
        private val param: PassThroughParam,
        private val listener: ActionBarStyleListener? = null
) {

    /**
     * EventBus rejects a second registration of the same subscriber, so the isRegistered check
     * makes repeated calls harmless.
     */
    fun register() {
        if (EventBus.getDefault().isRegistered(this)) return
        EventBus.getDefault().register(this)
    }

    fun unregister() {
        if (!EventBus.getDefault().isRegistered(this)) return
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: BuzzEvent) {
        if (event.groupId != param.articleModel.groupId) {
            return
        }

        if (event is BuzzEvent.BuzzEventSubtype) {
            val model = param.articleModel
            model.commentNum = event.commentNum
            listener?.onStyleChanged(model, event.commentNum)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRepostInActionDialogEvent(event: BuzzRepostDialogEvent) {
        if (event.groupId != param.articleModel.groupId) {
            return
        }

        // Several action bars may show the same article. The position check narrows the event to
        // this bar, and consume() marks it so that any subscriber checking isConsumed skips it.
        if (event.position != param.actionBarPosition) {
            return
        }

        if (event.isConsumed) {
            return
        }

        if (event.isCanceled) {
            return
        }

        event.consume()

        if (event.isRepost) {
            RepostActionHelper.performRepost(param.articleModel, param.eventParamHelper)
        } else {
            RepostActionHelper.handleRepostClick(param.articleModel, param.eventParamHelper)
        }
    }
}
