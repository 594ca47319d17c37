/*
 * Builds a card as a tree of sections that share one view hierarchy, one JigsawData and one action
 * bus. Sections must be added with addSection before createView, because after that the card
 * refuses new ones. createView inflates the card's own layout, then inflates or fetches each
 * section's view inside it, then runs the onViewCreated cascade. From then on, data, context,
 * inflater, binding and attach, detach and recycle calls are pushed from the card down to each
 * section, and nested cards pass them on to their own sections.
 */
package com.bytedance.i18n.android.jigsaw.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.action.AbstractFlag
import com.bytedance.i18n.action.ActionBus
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.android.jigsaw.card.data.CardDispatcher
import com.bytedance.i18n.android.jigsaw.card.data.JigsawData
import com.bytedance.i18n.android.jigsaw.metrics.Preconditions

abstract class JigsawCard : JigsawSection() {

    /**
     * Container the card is created for. createView passes it to inflation without attaching to
     * it, and requireContext takes its context from it, so it must be set before either is called.
     */
    var parent: ViewGroup? = null

    // 作为 section 被添加到其他 card 后回调
    open fun onAttached() {
    }

    override fun getCardView(): View {
        return requireSectionRootView()
    }


    /**
     * Returns the cached view if one exists, so the card and its sections are built at most once.
     * Otherwise it builds the card view with its sections inside, stores it in rootView before
     * resetChildren and onViewCreated run, and returns it.
     */
    fun createView(): View {
        if (rootView != null) {
            return rootView!!
        }
        val view = createSectionView(parent, false)
        rootView = view
        resetChildren()
        onViewCreated()
        return view
    }

    /**
     * Here it only recurses into nested cards; an override can reset its own state before any
     * views are looked up.
     */
    open fun resetChildren() {
        children.forEach {
            if (it is JigsawCard) {
                it.resetChildren()
            }
        }
    }

    // 用于增加默认的操作类
    fun addDefaultActions() {
        // Replaces only this card's bus. Sections added earlier keep the bus they got in
        // addSection, while the fresh data below is pushed to all of them.
        heloDispatcher = ActionBus()
        bindJigsawData(JigsawData(false))
    }

    fun requireContext(): Context {
        // Throws when parent was never set, even if the view itself exists.
        return parent?.context ?: throw NullPointerException("viewParent is null !")
    }

    val children = ArrayList<JigsawSection>()
    /**
     * Setting the inflater or the card context pushes it to the sections already added; sections
     * added later receive it in addSection.
     */
    override var inflater: LayoutInflater?
        get() = super.inflater
        set(value) {
            super.inflater = value
            children.forEach {
                it.inflater = value
            }
        }
    override var cardContext: JigsawCardContext?
        get() = super.cardContext
        set(value) {
            super.cardContext = value
            children.forEach {
                it.cardContext = value
            }
        }

    /**
     * Looks up the card's own views, once its view is created (before its sections').
     */
    open fun initViews() {
        bindViews()
    }

    /**
     * [initViews] under the name the upload card gives it.
     */
    open fun bindViews() {
    }

    /**
     * Called once the card's view is inflated, before its views are looked up.
     */
    open fun onViewInflated() {
    }

    /**
     * The card applies its stored visibility, looks up its own views (onViewInflated, initView,
     * initViews/bindViews), and only then do its sections run theirs, so a section can rely on the
     * card's views being found.
     */
    override fun onViewCreated() {
        onViewInflated()
        super.onViewCreated()
        initViews()
        children.forEach {
            it.onViewCreated()
        }
    }

    override fun onAttach() {
        super.onAttach()
        children.forEach {
            it.onAttach()
        }
    }

    override fun onDetach() {
        super.onDetach()
        children.forEach {
           it.onDetach()
        }
    }

    /**
     * Sections are recycled first, then the whole tree gets a new JigsawData, so the next bind
     * starts without the previous item's values.
     */
    override fun onRecycle() {
        super.onRecycle()
        children.forEach {
            it.onRecycle()
        }
        bindJigsawData(JigsawData(false))
    }

    override fun onBind(payload: Any?) {
        super.onBind(payload)
        children.forEach {
            it.onBind(payload)
        }
    }

    final override fun <ACTION : AbstractFlag> subscribeAction(clazz: Class<out ACTION>, heloActionConsumer: ActionConsumer<in ACTION>) {
        heloDispatcher.register(clazz, heloActionConsumer)
    }
    override fun dispatchAction(action: AbstractFlag) {
        heloDispatcher.dispatch(action)
    }


    /**
     * Runs the dispatcher on this card first and then on each section in order; nested cards
     * repeat this, so the tree is visited parent first, depth-first.
     */
    final override fun <DATA> parseData(data: DATA, jigsawDataParser: CardDispatcher<DATA>) {
        super.parseData(data, jigsawDataParser)
        children.forEach {
            it.parseData(data, jigsawDataParser)
        }
    }


    /**
     * Sections not marked as fetched are inflated and added into the card's view, which must then
     * be a ViewGroup. Fetched sections are not inflated; their root is the view that their fetcher
     * finds inside the card's view.
     */
    private fun attachChildViews(jigsawView: View) {
        children.forEach {
            if (!it.isViewFetched) {
                val group = Preconditions.instance.checkNotNull(jigsawView as? ViewGroup, "jigsawView" +
                    " is not ViewGroup,can not add child view")!!
                if (it.layoutParams == null) {
                    it.createSectionView(group, true)
                } else {
                    it.createSectionView(group, true).setLayoutParams(it.layoutParams)
                }
            } else {
                // The !! throws if a fetched section has no viewFetcher.
                it.bindContentView(Preconditions.instance.checkNotNull(it.viewFetcher, null)!!.invoke(jigsawView))
            }
        }
    }

    /**
     * The base method builds or returns the card's own view first, so that section views can be
     * added to it or found in it.
     */
    override fun createSectionView(container: ViewGroup?, attachToRoot: Boolean): View {
        val jigsawView = super.createSectionView(container, attachToRoot)
        if (children.isNotEmpty()) {
            attachChildViews(jigsawView)
        }
        return jigsawView
    }

    /**
     * Every section in the tree ends up holding this same JigsawData instance.
     */
    final override fun bindJigsawData(jigsawData: JigsawData) {
        this.jigsawData = jigsawData
        children.forEach {
            it.bindJigsawData(jigsawData)
        }
    }

    private fun checkNotAttached() {
        if (rootView != null) {
            throw RuntimeException("cannot add jigsawSection after view create")
        }
    }

    /**
     * Must run before createView. It reads this card's lateinit jigsawData and heloDispatcher, so
     * both must already be set, for example by addDefaultActions. The section then shares them,
     * together with the current inflater and context.
     */
    fun addSection(jigsawSection: JigsawSection) {
        checkNotAttached()
        jigsawSection.parentCard = this
        jigsawSection.jigsawData = jigsawData
        jigsawSection.heloDispatcher = heloDispatcher
        jigsawSection.inflater = inflater
        jigsawSection.cardContext = cardContext
        children.add(jigsawSection)
        if (jigsawSection is JigsawCard) {
            jigsawSection.onAttached()
        }
    }

    /**
     * The flag and fetcher are set before addSection because attachChildViews reads them when the
     * card's view is created.
     */
    fun attachFetchedSection(jigsawSection: JigsawSection, fetcher: (View) -> View) {
        jigsawSection.isViewFetched = true
        jigsawSection.viewFetcher = fetcher
        addSection(jigsawSection)
    }

}
