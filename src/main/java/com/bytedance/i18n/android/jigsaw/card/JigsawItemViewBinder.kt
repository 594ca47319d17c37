/*
 * Adapts jigsaw cards to list items. Each new holder gets a card from createCard, a new action bus
 * and empty data, and a JigsawCardContext on the binder's lifecycleOwner. It also gets the
 * binder's single CardDispatcher, which every holder shares, so renderers registered through
 * addParser or addRenderer apply to all items. Attach, detach, recycle and bind calls are
 * forwarded to the holder and from there through the card tree.
 */
package com.bytedance.i18n.android.jigsaw.card

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.card.data.CardDispatcher
import com.bytedance.i18n.android.jigsaw.engine.base.model.BaseCellModel

abstract class JigsawItemViewBinder<D : BaseCellModel> : AbsItemViewBinder<D, JigsawViewHolder<D>>() {

    /**
     * Must be assigned before the first holder is created or recycled, because every new context
     * reads it at that moment.
     */
    lateinit var lifecycleOwner: LifecycleOwner

    inner class ContextFactory {
        fun createContext(): JigsawCardContext {
            return JigsawCardContext(lifecycleOwner)
        }
    }

    override fun onAttach(holder: JigsawViewHolder<D>) {
        holder.onAttach()
    }

    override fun onDetach(holder: JigsawViewHolder<D>) {
        holder.onDetach()
    }

    /**
     * Disposes the old context so its lifecycle is destroyed, then gives the card tree a new
     * context for the next item.
     */
    override fun onRecycle(holder: JigsawViewHolder<D>) {
        // 释放相关资源
        holder.onRecycle()
        holder.cardContext?.dispose()
        holder.cardContext = contextFactory.createContext()
    }

    override fun onBind(holder: JigsawViewHolder<D>, item: D) {
        holder.bind(item)
    }

    override fun onBind(holder: JigsawViewHolder<D>, item: D, payloads: List<Any>) {
        holder.bind(item, payloads)
    }

    /**
     * One dispatcher object for the whole binder; createHolder gives each holder this object by
     * reference.
     */
    private val dataParser: CardDispatcher<D> = CardDispatcher()

    val contextFactory = ContextFactory()

    fun <SECTION : JigsawSection> addParser(parser: CardRenderer<D, SECTION>) {
        dataParser.register(parser)
    }

    fun <SECTION : JigsawSection> addRenderer(renderer: CardRenderer<D, SECTION>) {
        addParser(renderer)
    }

    override fun onCreateHolder(inflater: LayoutInflater, parent: ViewGroup): JigsawViewHolder<D> {
        return createViewHolder(inflater, parent)
    }

    abstract fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard

    /**
     * setCardListener runs after the bus, data and context are in place but before the holder
     * exists; building the holder is what creates the card's view.
     */
    open fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): JigsawViewHolder<D> {
        val card = createCard(inflater, parent)
        card.addDefaultActions()
        card.cardContext = contextFactory.createContext()
        // 用于外部 hook
        setCardListener(card)
        return createHolder(card)
    }

    open fun setCardListener(jigsawCard: JigsawCard) {
    }

    private fun createHolder(card: JigsawCard): JigsawViewHolder<D> {
        return JigsawViewHolder<D>(card).apply {
            dataParser = this@JigsawItemViewBinder.dataParser
        }
    }
}
