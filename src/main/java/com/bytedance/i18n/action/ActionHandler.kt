package com.bytedance.i18n.action

/**
 * An action consumer under the name the image card uses: consume hands the action to onAction.
 */
interface ActionHandler<ACTION : AbstractFlag> : ActionConsumer<ACTION> {
    fun onAction(action: ACTION)

    override fun consume(action: ACTION) = onAction(action)
}
