/*
 * Holds the editable title of a multimedia post together with its rich spans (mentions, topics,
 * links) and the cursor position, and keeps span offsets in step with every edit of the title
 * text. Insert methods clamp the cursor, shift the spans that follow it, add the new span and
 * splice the text. Repost titles pass through refreshRichSpans and then buildPlainTitle, which
 * splits the title at matching spans and joins the pieces back together with normalised colons.
 * The snapshot fields hold deep copies of the state at construction and are refreshed only by
 * insertTopic with syncSnapShot and by refreshRichSpans.
 */
package com.bytedance.i18n.ugc.publish.title.bean

import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.publish.linkpreview.cache.LinkPreviewCache
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BzImage
import com.ss.android.utils.ErrorReporter
import kotlin.math.max

/**
 * 多媒体发帖页的可编辑标题数据类
 */
data class UgcPostEditTitleEditItem(
    /**
     * 标题内容
     */
    var title: String,
    /**
     * 艾特、话题和超链接等富文本span
     */
    var richSpanList: MutableList<TitleRichContent>,
    /**
     * 标题最大长度
     */
    val titleMaxLength: Int,
    /**
     * 是否为转发场景
     */
    val isRepost: Boolean,
    /**
     * 当前光标位置
     */
    var selection: Int = title.length,
    /**
     * 标题分行后每行长度
     */
    var wordsBgEachLineLength: List<Int> = listOf(),
    /**
     * 标题字号
     */
    var wordsBgTextSize: Float = 24f,
) {
    /**
     * Captured from the constructor arguments and changed only by insertTopic with syncSnapShot;
     * refreshRichSpans updates the span snapshot but not this one.
     */
    var snapshotTitle: String = title
        private set
    var snapshotRichSpans: MutableList<TitleRichContent> = richSpanList.map { it.deepCopy() }
        .toMutableList()
        private set

    /**
     * 偏移start之后的span
     */
    fun offsetRichSpans(start: Int, length: Int, containsStart: Boolean = false) {
        // Spans with a negative start are always shifted, and spans starting exactly at start are
        // shifted only when containsStart is true. Passing selection - 1 therefore moves every
        // span that begins at or after the cursor.
        richSpanList.forEach { bean ->
            if (bean.start < 0 || bean.start > start || containsStart) {
                bean.start = bean.start + length
            }
        }
    }

    /**
     * 插入艾特字符串
     *
     * @param needConvert 为true时在光标处直接插入, 否则替换光标前以@开头的输入
     */
    fun insertMention(name: String, userId: Long, needConvert: Boolean) {
        // Example: title "hi", cursor 2, name "bob" gives "@bob " of length 5; spans starting at 2
        // or later move by 5, a span is added at 2 with length 5, the title becomes "hi@bob " and
        // the cursor becomes 7.
        if (needConvert) {
            // 拼接艾特字符串
            val convertedAtStr = "@$name "
            // 偏移光标后的span
            offsetRichSpans((clampSelection() - 1), convertedAtStr.length)
            // 添加span
            richSpanList.add(
                TitleRichContent.CREATOR.createSpan(
                    name,
                    clampSelection(),
                    convertedAtStr.length,
                    userId
                )
            )
            // 插入艾特字符串
            when (clampSelection()) {
                title.length -> title = title + convertedAtStr
                0 -> title = convertedAtStr + title
                else -> title = title.substring(0, clampSelection()) + convertedAtStr + title.substring(clampSelection())
            }
            // 设置焦点
            selection += convertedAtStr.length
        } else insertWithPrefix(name, '@') { convertedName, index ->
            TitleRichContent.CREATOR.createSpan(
                convertedName,
                index,
                convertedName.length,
                userId
            )
        }
    }

    /**
     * 插入话题
     */
    fun insertTopic(topic: BuzzTopic, needConvert: Boolean, syncSnapShot: Boolean = false) {
        // Works like insertMention with a '#' prefix and topic.id; in the prefix branch the span
        // length topic.name.length + 2 equals the length of "#name ".
        if (needConvert) {
            val convertedHtStr = "#${topic.name} "
            offsetRichSpans((clampSelection() - 1), convertedHtStr.length)
            richSpanList.add(
                TitleRichContent.CREATOR.createSpan(
                    topic.name,
                    clampSelection(),
                    convertedHtStr.length,
                    topic.id
                )
            )
            // The >= test treats a cursor at or past the end as an append, so substring is never
            // called with an index past the title length.
            when {
                (clampSelection() >= title.length) -> title += convertedHtStr
                (clampSelection() == 0) -> title = convertedHtStr + title
                else -> title = title.substring(
                    0,
                    clampSelection()
                ) + convertedHtStr + title.substring(clampSelection())
            }
            selection += convertedHtStr.length
        } else insertWithPrefix(topic.name, '#') { convertedName, index ->
            TitleRichContent.CREATOR.createSpan(
                convertedName,
                index,
                topic.name.length + 2,
                topic.id
            )
        }

        // 需要更新快照
        if (syncSnapShot) {
            // The span snapshot is cleared and refilled with deep copies, so later edits to the
            // live spans do not leak into it.
            snapshotTitle = title
            snapshotRichSpans.clear()
            richSpanList.forEach { snapshotRichSpans.add(it.deepCopy()) }
        }
    }

    /**
     * 插入超链接
     */
    fun insertLink(url: String, description: String, image: BzImage?) {
        // The span text is the trimmed URL plus one space, but the search below uses the untrimmed
        // url.
        val urlWithSpace = url.trim() + " "
        var startIndex = title.indexOf(url)

        // 标题中不存在相关超链, 根据标题目前的长度新增一段插入的链接span即可
        var hasLink = false

        // 标题中已存在该链接时, 为每处出现添加链接span
        while (startIndex >= 0) {
            hasLink = true
            // One link span is built for each occurrence, starting at that occurrence and sized
            // from the trimmed URL plus the space.
            val richContent = TitleRichContent.CREATOR.createLinkSpan(
                urlWithSpace,
                startIndex,
                urlWithSpace.length,
                description,
                urlWithSpace,
                image
            )
            // 相同超链span不重复添加, 移除相交的超链span
            if (!richSpanList.contains(richContent) &&
                removeOverlappingSpans(richContent)
            ) {
                // This is reached only when no equal span is already listed;
                // removeOverlappingSpans has already dropped the link spans it overlaps.
                richSpanList.add(
                    richContent
                )
            }
            // Searching again from startIndex + 1 finds overlapping occurrences as well and ends
            // once indexOf returns -1.
            startIndex = title.indexOf(url, startIndex + 1)
        }

        // When the URL is not in the title, the link is appended at the current end, so the span
        // start is the old title length.
        if (!hasLink) {
            val richContent = TitleRichContent.CREATOR.createLinkSpan(
                urlWithSpace,
                title.length,
                urlWithSpace.length,
                description,
                urlWithSpace,
                image
            )
            richSpanList.add(
                richContent
            )
            // The span above is sized from the trimmed URL plus a space, and the title gets the
            // same text.
            title += urlWithSpace
        }
    }

    // 两个span之间仅隔着"://"或"//", 或当前span后没有其他内容时返回false
    fun canLinkBetween(curBean: TitleRichContent, nextBean: TitleRichContent?): Boolean {
        // Example: with curBean ending at 5, nextBean starting at 8 and title[5, 8) equal to
        // "://", the result is false and no colon is inserted between the two spans.
        try {
            if (nextBean != null) {
                if (title.subSequence(
                        curBean.start + curBean.length,
                        nextBean.start
                    ) == "://" ||
                    title.subSequence(
                        curBean.start + curBean.length,
                        nextBean.start
                    ) == "//"
                ) return false
            } else {
                val next = title.substring(
                    curBean.start + curBean.length,
                    title.length
                )
                // With no following span, trailing text that is empty or is only ":" returns
                // false; ":abc" or "abc" returns true.
                if (if (next.startsWith(":")) (next.length <= 1) else (next.isEmpty())) return false
            }

        } catch (e: Exception) {
            // Indices outside the title, such as a span end past the title length, land here and
            // count as no link.
            return false
        }
        return true
    }

    fun toUgcTitleBean() = UgcTitleBean(content = this.title, richSpanList = richSpanList)

    companion object {
        // A null params object gives an empty title, an empty span list and isRepost false; the
        // maximum length always comes from UgcDependencies.
        fun fromPublishParams(ugcPublishParams: IUgcPublishParams?): UgcPostEditTitleEditItem {
            val ugcPostEditTitleEditItem = UgcPostEditTitleEditItem(
                title = ugcPublishParams?.titleBean?.content.orEmpty(),
                richSpanList = ugcPublishParams?.titleBean?.richSpanList?.toMutableList() ?: mutableListOf(),
                titleMaxLength = UgcDependencies.get().http().titleMaxLength(),
                isRepost = ugcPublishParams is UgcPublishRepostParams
            )
            // Repost titles are marked and then rewritten into their plain form before the link
            // previews below are cached.
            if (ugcPostEditTitleEditItem.isRepost) {
                ugcPostEditTitleEditItem.refreshRichSpans()
                ugcPostEditTitleEditItem.buildPlainTitle()
            }
            ugcPostEditTitleEditItem.richSpanList.mapNotNull {
                it.urlPreviewInfo
            }.forEach { newUrlPreview ->
                val url = newUrlPreview.url?.trim()
                if (url != null && url.isNotEmpty()) {
                    // A URL that is already cached keeps its entry; only the first span carrying
                    // that trimmed URL is stored.
                    if (LinkPreviewCache.urlPreviewMap().containsKey(url)) return@forEach
                    LinkPreviewCache.urlPreviewMap().put(
                        url,
                        TitleRichContent.UrlPreviewInfoInPost(
                            url = url,
                            usedAsPost = newUrlPreview.usedAsPost,
                            usedAsTitle = newUrlPreview.usedAsTitle
                        ))
                }
            }
            return ugcPostEditTitleEditItem
        }
    }

    /**
     * Example: a 30-character title holding one 20-character link span counts as 30 - 20 + 5 = 15.
     */
    fun computePublishLength(): Int {
        var length = title.length
        // 超链接span按固定长度5计入
        richSpanList.forEach {
            if (it.isLink) {
                length -= it.length
                length += 5
            }
        }
        return length
    }

    // 转发时重新标记匹配标题的富内容块并更新快照
    fun refreshRichSpans() {
        // The spans are replaced by a new list; a span that matches the title is copied with a
        // changed type only when repost rich titles are enabled.
        richSpanList = richSpanList.map { contentBlock ->
            var tempBlock = contentBlock
            if (contentBlock.matchesTitle(title) && UgcDependencies.get().http().isRepostRichTitleEnabled()) {
                tempBlock = contentBlock.copy(type = 5)
            }
            tempBlock
        }.toMutableList()
        // Only the span snapshot is updated here; snapshotTitle keeps its earlier value.
        snapshotRichSpans = richSpanList.map { it.deepCopy() }
            .toMutableList()
    }

    /**
     * If the feature is off, or the title is blank, the title is returned unchanged; otherwise the
     * rebuilt string is assigned to title and returned.
     */
    fun buildPlainTitle() = if (UgcDependencies.get().http().isRepostRichTitleEnabled().not()) title else title.takeIf { it.isNotBlank() }?.let {
        if (richSpanList.size > 1) {
            // splitSegments and the offset shifts in appendSegment rely on spans being in start
            // order.
            richSpanList.sortBy { span -> span.start }
        }
        val segments = splitSegments()
        segments.mapIndexed { i, block ->
            buildSegment(i, segments, block)
        }.fold("") { s, block -> appendSegment(s, block) }.also { title = it }
    } ?: title

    private fun splitSegments() = mutableListOf<RepostContentBlock>().apply {
        // The end of the last matching span; text from non-matching spans stays inside the next
        // segment because lastIndex only moves on a match.
        var lastIndex = 0
        richSpanList.map {
            if (it.matchesTitle(title)) {
                var appendColonFlag = false
                // Records whether the character right after the span is ':'; at the end of the
                // title subSequence throws and the flag stays false.
                try {
                    appendColonFlag = title.subSequence(it.start + it.length, it.start + it.length + 1)
                        .contains(":")
                } catch (e: Exception) {
                }
                // 截取上一段结尾到当前span结尾的内容, 以冒号开头时去掉首字符
                var content = title.subSequence(lastIndex, it.start + it.length)
                // Only a leading colon, the one left after the previous span, is dropped.
                if (content.startsWith(":")) content = content.subSequence(1, content.lastIndex + 1)
                // The segment runs from the previous span end to this span end, with a leading
                // colon left by the previous span dropped.
                val block = RepostContentBlock(
                    content = content.toString(),
                    richContent = it,
                    nextBlockHasColon = appendColonFlag
                )
                lastIndex = it.start + it.length
                block
            } else null
        }.forEach { richContentBlock -> if (richContentBlock != null) add(richContentBlock) }.also {
            // Text after the last matching span becomes a plain block without its leading colon if
            // it is not blank; with no matching span at all, a non-blank title becomes one plain
            // block.
            val lastContentBlock = lastOrNull()
            if (lastContentBlock != null) {
                lastContentBlock.let { block ->
                    val richContent = block.richContent
                    if (richContent != null) {
                        richContent.let {
                            if (it.start + it.length < title.length) it else null
                        }?.start?.let { nextBlockStartIndex ->
                            title.subSequence(nextBlockStartIndex + richContent.length, title.length)
                        }?.let {
                            (if (it.startsWith(":")) it.subSequence(
                                1,
                                it.lastIndex + 1
                            ) else it).toString()
                        }?.takeIf {
                            it.isNotBlank()
                        }?.let {
                            add(
                                RepostContentBlock(
                                    content = it,
                                    richContent = null
                                )
                            )
                        }
                    }
                }
            } else if (title.isNotBlank()) add(RepostContentBlock(content = title, richContent = null))

        }
    }

    /**
     * Every block except the last gets colon, space and offset decisions based on the next block;
     * the last block never gets a colon.
     */
    private fun buildSegment(
        i: Int,
        list: List<RepostContentBlock>,
        block: RepostContentBlock
    ) = if (i <= (list.size - 2)) {
        val currentRichContent = block.richContent
        val nextRichContent = list[i + 1].richContent
        // A plain block asks for a colon when its content is not blank; a span block asks
        // canLinkBetween.
        val needInsertColon = currentRichContent?.let {
            canLinkBetween(it, nextRichContent)
        } ?: list[i].content.isNotBlank()
        val needAppendSpace =
            if (needInsertColon) (list[i + 1].content.trimStart().length == list[i + 1].content.length) else false
        // offset is the change in length against the source: for example, an existing ':'
        // rewritten as ": " gives +1, a new ": " gives +2, and a dropped colon gives -1.
        val offset =
            if (needInsertColon) if (block.nextBlockHasColon.not()) {
                if (needAppendSpace) 2 else 1
            } else if (needAppendSpace) 1 else 0 else if (block.nextBlockHasColon) -1 else 0
        block.copy(needColon = needInsertColon, needSpaceAfterColon = needAppendSpace, offset = offset)
    } else block.copy(needColon = false)

    /**
     * Appends the block text and, for span blocks, the colon; for example, "AAA" with an original
     * ':' and a next block "BBB" builds "AAA: BBB".
     */
    private fun appendSegment(
        s: String,
        block: RepostContentBlock
    ): String {
        var result = s + block.content
        block.richContent?.let {
            richSpanList.indexOf(it).apply {
                if (this != -1 && this < richSpanList.size) {
                    // Every span after this one is moved by the block offset so that its start
                    // matches the rebuilt title.
                    richSpanList.subList(this + 1, richSpanList.size)
                        .onEach { richContent -> richContent.start = richContent.start + block.offset }
                }
            }
            if (block.needColon) result += if (block.needSpaceAfterColon) ": " else ":"
        }
        return result
    }

    /**
     * Removes each link span whose inclusive start..end range contains the new span's start or
     * end; the result is always true.
     */
    private fun removeOverlappingSpans(curRichSpan: TitleRichContent): Boolean {
        val iterator = richSpanList.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            if (bean.isLink) {
                if ((bean.start .. bean.end).let { range ->
                        range.contains(curRichSpan.start) || range.contains(curRichSpan.end)
                    }) iterator.remove()
            }
        }
        return true
    }

    /**
     * 扫描title，返回删除span的长度
     **/
    fun removeSpansMatching(hitTarget: (TitleRichContent) -> Boolean): Int {
        // Example: matching spans at 5 (length 3) and 12 (length 4) without a prefix remove [5, 8)
        // and then [9, 13), which returns 7. Remaining spans keep their start values.
        var shrinkTitleLength = 0
        // 保证richSpanList按起始位置有序
        if (richSpanList.size > 1) {
            richSpanList.sortBy { it.start }
        }
        val iterator = richSpanList.iterator()
        while (iterator.hasNext()) {
            val richContent = iterator.next()
            if (hitTarget.invoke(richContent)) {
                try{
                    iterator.remove()
                    // hasPrefix moves the cut two characters back; subtracting shrinkTitleLength
                    // maps the original indices onto the already shortened title.
                    val startIndex = (if (richContent.hasPrefix) richContent.start - 2 else richContent.start) - shrinkTitleLength
                    val endIndex = richContent.start + richContent.length - shrinkTitleLength
                    title = title.removeRange(startIndex, endIndex)
                    shrinkTitleLength += endIndex - startIndex
                }catch (e:Exception){
                    // The span has already left the list before the cut fails, so it is dropped
                    // from the list while its text stays in the title.
                    ErrorReporter.report(
                        NegativeArraySizeException(
                            "Error:$e,title:$title,start index:${richContent.start},end index" +
                                    "${richContent.start + richContent.length}"
                        )
                    )
                }
            }
        }
        return shrinkTitleLength
    }

    /**
     * The cursor is capped at the title length and the clamped value is written back to selection;
     * it is not raised when negative.
     */
    private fun clampSelection(): Int {
        if (selection > title.length) selection = title.length
        return selection
    }

    /**
     * @param prefixType 前缀类型
     * @param builder 根据插入的字符串和插入位置构建 [TitleRichContent]
     */
    private fun insertWithPrefix(
        name: String,
        prefixType: Char,
        builder: (convertedName: String, index: Int) -> TitleRichContent
    ) {
        // Example: title "hi @bo", cursor 6, name "bob": end 5, start 3, so "@bo" becomes "@bob ",
        // the title becomes "hi @bob " and the cursor becomes 8.
        val convertedNameStr = "$prefixType${name} "
        // 从光标的上一位开始寻找前缀符
        val end = clampSelection() - 1
        // lastIndexOf searches backward from end, so start is never above end. With the cursor
        // at 0 nothing matches and nothing is inserted.
        val start = title.lastIndexOf(prefixType, max(0, end))
        if (start >= 0 && start <= end) {
            // 偏移start之后的span, 偏移量为插入串长度减去被替换部分的长度
            offsetRichSpans(start, convertedNameStr.length - (end - start + 1))
            val lastTitle = title
            title = lastTitle.substring(0, start) + convertedNameStr +
                if (end < lastTitle.length - 1) lastTitle.substring(end + 1) else ""
            richSpanList.add(builder(convertedNameStr, start))
            selection = start + convertedNameStr.length
        }
    }
}
