/*
 * Holds one piece of a card: its view, its reference to the shared JigsawData and action bus, and
 * its card context. The parent card assigns these in addSection and later drives the section
 * through view creation, data parsing, binding and attach, detach and recycle callbacks. The view
 * comes from a SectionView renderer, from inflating layoutId, or from a view fetched out of the
 * parent card's view. DataProvider subclasses read and write typed entries in the shared
 * JigsawData under keys made from the section's class name.
 */
package com.bytedance.i18n.android.jigsaw.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.action.AbstractFlag
import com.bytedance.i18n.action.ActionBus
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.android.jigsaw.card.data.CardDispatcher
import com.bytedance.i18n.android.jigsaw.card.data.JigsawData
import com.bytedance.i18n.android.jigsaw.metrics.Preconditions

open class JigsawSection {
    /**
     * Set by addSection. For a section that was never added, getCardView fails on this
     * uninitialized property.
     */
    lateinit var parentCard: JigsawCard


    // 使用数据托管
    lateinit var jigsawData: JigsawData

    open var cardContext: JigsawCardContext? = null

    lateinit var heloDispatcher: ActionBus

    /**
     * Set by createSectionView or bindContentView. Once it is non-null, createSectionView returns
     * it instead of building another view.
     */
    var rootView: View? = null

    /**
     * When true, the parent card finds this section's root inside its own view through
     * viewFetcher, instead of inflating it.
     */
    var isViewFetched: Boolean = false
    var viewFetcher: ((rootView: View) -> View)? = null

    open var inflater: LayoutInflater? = null

    // The inflater under the call form other binders use.
    fun inflater(inflater: LayoutInflater) {
        this.inflater = inflater
    }

    val lifecycleOwnerOrNull: LifecycleOwner?
        get() = cardContext?.lifecycleOwner

    /**
     * Comes from cardContext, so it is available only after a context has been assigned;
     * lifecycleOwnerOrNull gives null in that case instead.
     */
    val lifecycleOwner: LifecycleOwner
        get() = Preconditions.instance.checkNotNull(lifecycleOwnerOrNull, "lifecycleOwner must register first")!!

    /**
     * -1 means no layout. createSectionView then needs a SectionView renderer, or it throws.
     */
    var layoutId = -1

    /**
     * Applied by the parent card to the view it creates for this section; when null, the inflated
     * layout's own params stay.
     */
    var layoutParams: ViewGroup.LayoutParams? = null

    var sectionRenderer: SectionRenderer = DefaultSectionRenderer()

    /**
     * A nested JigsawCard overrides this to return its own root, so a plain section gets the view
     * of the nearest card above it.
     */
    open fun getCardView(): View {
        return parentCard.getCardView()
    }

    fun requireSectionRootView(): View {
        return rootView ?: throw RuntimeException("RootView is null")
    }

    /**
     * The !! throws when no view with that id exists under the section's root.
     */
    fun <V :  View> findViewById(id: Int): V {
        return requireSectionRootView().findViewById<V>(id)!!
    }

    fun bindContentView(contentView: View) {
        rootView = contentView
    }

    /**
     * The inflater is required even when the renderer supplies a ready view. A SectionView's view
     * is added to the container only when attachToRoot is true and a container is given; otherwise
     * layoutId is inflated.
     */
    open fun createSectionView(container: ViewGroup?, attachToRoot: Boolean): View {
        if (rootView != null) {
            return rootView!!
        }
        val inflater = Preconditions.instance.checkNotNull(inflater, "inflater is null")!!
        val renderer = sectionRenderer
        rootView = if (renderer is SectionView) {
            val view = renderer.view
            if (attachToRoot && container != null) {
                container.addView(view)
            }
            view
        } else {
            if (layoutId == -1) {
                throw RuntimeException("jigsawView create failed")
            }
            inflater.inflate(layoutId, container, attachToRoot)
        }
        return rootView!!
    }

    // view 创建完成后回调
    open fun onViewCreated() {
        // Applies a visibility requested before the view existed, then lets the section look up
        // its views.
        shown?.let { setVisible(it) }
        initView()
    }

    /**
     * Stays null until setVisible is called, so a section that never calls it keeps the visibility
     * its view was built with.
     */
    private var shown: Boolean? = null

    /**
     * Shows or hides the section's view; kept until the view is created.
     */
    fun setVisible(visible: Boolean) {
        shown = visible
        rootView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Looks up the section's own views once its view is created.
     */
    open fun initView() {
    }

    /**
     * Attach runs onShow then onReattached, detach runs onHide then onDetached, and recycle runs
     * onUnbind, so either set of hook names can be overridden.
     */
    open fun onAttach() {
        onShow()
        onReattached()
    }

    open fun onDetach() {
        onHide()
        onDetached()
    }

    open fun onRecycle() {
        onUnbind()
    }

    /**
     * The attach, detach and recycle hooks under the names other sections override.
     */
    open fun onShow() {
    }

    open fun onHide() {
    }

    open fun onUnbind() {
    }

    /**
     * The attach and detach hooks under the names the fast comment section overrides.
     */
    open fun onReattached() {
    }

    open fun onDetached() {
    }

    val requireRootView: View
        get() = requireSectionRootView()

    fun requireLifecycleOwner(): LifecycleOwner = lifecycleOwner

    open fun onBind(payload: Any?) {
    }

    open fun <ACTION : AbstractFlag> subscribeAction(clazz: Class<out ACTION>, heloActionConsumer: ActionConsumer<in ACTION>) {
        heloDispatcher.register(clazz, heloActionConsumer)
    }

    open fun dispatchAction(action: AbstractFlag) {
        heloDispatcher.dispatch(action)
    }

    fun consume(action: AbstractFlag) = dispatchAction(action)

    /**
     * Hands this section and the item data to the dispatcher; the parent card calls this for each
     * section during a bind.
     */
    open fun <DATA> parseData(data: DATA, jigsawDataParser: CardDispatcher<DATA>) {
        jigsawDataParser.dispatch(data, this)
    }

    open fun bindJigsawData(jigsawData: JigsawData) {
        this.jigsawData = jigsawData
    }

    private fun <T> valueFromData(clz: Class<T>, key: String): T {
        return jigsawData.getOrThrow(clz, key)
    }

    private fun <T> valueOrDefaultFromData(clz: Class<T>, key: String): T? {
        return jigsawData.get(clz, key)
    }

    private fun <T> setValueToData(clz: Class<T>, key: String, t: T) {
        jigsawData.put(clz, key, t)
    }

    companion object {
    }

    /**
     * Typed entry in the shared JigsawData. The key is the section's simple class name followed by
     * getKey(), so a section class TitleSection with key Model uses TitleSectionModel. Sections of
     * the same class that share a JigsawData and use the same key therefore read and write the
     * same entry.
     */
    abstract inner class DataProvider<DATA> {

        abstract fun getDataType(): Class<DATA>

        abstract fun getKey(): String

        private fun keyName(): String {
            return "${this@JigsawSection.javaClass.simpleName}${getKey()}"
        }

        /**
         * Reads through getOrThrow, while valueOrDefault uses get and is nullable; writes go
         * through put under the same type and key.
         */
        var value: DATA
            get() = valueFromData(getDataType(), keyName())
            set(data) {
                setValueToData(getDataType(), keyName(), data)
            }

        val valueOrDefault: DATA?
            get() = valueOrDefaultFromData(getDataType(), keyName())

        fun update(data: DATA) {
            value = data
        }

        /** [value] as the upload card reads it. */
        fun getData(): DATA = value
    }

    /**
     * A DataProvider under the names other sections use: its data class and key.
     */
    abstract inner class DataHolder<DATA> : DataProvider<DATA>() {
        abstract fun getDataClass(): Class<DATA>

        abstract fun getDataKey(): String

        override fun getDataType(): Class<DATA> = getDataClass()

        override fun getKey(): String = getDataKey()
    }

    /**
     * A DataProvider that holds the card's model, under its model class and key.
     */
    abstract inner class JigsawCardModelType<DATA> : DataProvider<DATA>() {
        abstract fun getModelClass(): Class<DATA>

        abstract fun getModelKey(): String

        override fun getDataType(): Class<DATA> = getModelClass()

        override fun getKey(): String = getModelKey()
    }

}
