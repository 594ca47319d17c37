package com.bytedance.i18n.android.feed.engine.model

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import org.json.JSONException
import org.json.JSONObject

/**
 * One card of a feed list: the article (group) and item it shows, the impression id of the
 * stream answer that brought it, its aggregation type and hot time (the cell's behot_time).
 * A cell of the feed's list, as the feed's adapter holds it. Each card type builds its section
 * models from the article its transformer binds to it.
 */
abstract class FeedCard(
    val groupId: Long,
    val itemId: Long,
    val impr_id: String,
    val aggrType: Int,
    hotTime: Double
) : JigsawCellModel(impr_id, hotTime) {

    /**
     * Set when the card is bound to its article; reading it earlier throws.
     */
    lateinit var article: ArticleModel

    fun article(): ArticleModel = article

    /** The article as the fast comment box names it. */
    val data: ArticleModel
        get() = article

    /** The article as the upload card names it. */
    val item: ArticleModel
        get() = article

    /** The card's id in the engine's store. */
    val cardId: Long
        get() = id

    /** The card's key in the article cache: its group id. */
    val key: Long
        get() = groupId

    override fun getGroupId(): Long? = groupId

    /**
     * The article's publish and last modify times (epoch seconds) and the time label shown for
     * them; set when the card is bound to its article.
     */
    var publishTime: Long = 0
    var modifyTime: Long? = null
    var displayTime: String = ""

    /**
     * The article's impression count and its view count as the card's label shows it.
     */
    var impressionCount: Long = 0
    var viewCountText: String = ""
    val viewCount: Long
        get() = article.viewCount.toLong()

    /**
     * Whether the card is shown in a profile page's feed; its head model is built for that page
     * (headParams) when the section models are.
     */
    var isProfilePage: Boolean = false

    fun headParams(): Boolean = isProfilePage

    fun isHeadInfoEnabled(): Boolean = headParams()

    fun shouldShowHead(): Boolean = headParams()

    val headConfig: Boolean
        get() = headParams()

    /**
     * Builds the card's section models again from its article, after the article is (re)bound.
     */
    fun refresh() {
        initModels()
    }

    abstract fun getImageList(): List<BzImage>

    /**
     * Whether the card's author is the signed-in account. A card type overrides this,
     * isHeadAccountLinked or isFollowable, its other names; each answers through the next.
     */
    open fun isAccountBound(): Boolean = isHeadAccountLinked()

    open fun isHeadAccountLinked(): Boolean = isFollowable()

    open fun isFollowable(): Boolean = isAccountBound()

    /**
     * Builds the card's section models from its article. A card type overrides this, prepare or
     * prepareModels, its other names; each runs the next.
     */
    open fun initModels(): Unit = prepare()

    open fun prepare(): Unit = prepareModels()

    open fun prepareModels(): Unit = initModels()

    /**
     * Writes the card's ids into jsonObject (a card type adds its own fields after these, in this
     * or in fillJsonParams or appendJson, its other names).
     */
    @Throws(JSONException::class)
    open fun fillJson(jsonObject: JSONObject) {
        fillJsonParams(jsonObject)
    }

    @Throws(JSONException::class)
    open fun fillJsonParams(jsonObject: JSONObject) {
        appendJson(jsonObject)
    }

    @Throws(JSONException::class)
    open fun appendJson(jsonObject: JSONObject) {
        jsonObject.put("group_id", groupId)
        jsonObject.put("item_id", itemId)
        jsonObject.put("impr_id", impr_id)
    }
}
