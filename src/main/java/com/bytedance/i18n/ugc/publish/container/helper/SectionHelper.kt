/*
 * Decides which sections a publish page shows and builds one fragment per section. getSectionTypes
 * picks an ordered list from the page type. It then drops TOPIC and MENTION when the app settings
 * disable them. createFragments turns that list into new fragment instances in the same order. The
 * object keeps no state, so every call returns fresh lists and fresh fragments.
 */
package com.bytedance.i18n.ugc.publish.container.helper

import androidx.fragment.app.Fragment
import com.bytedance.i18n.ugc.publish.background.ui.UgcPublishBackgroundSectionFragment
import com.bytedance.i18n.ugc.publish.container.helper.SectionHelper.SectionType.*
import com.bytedance.i18n.ugc.publish.media.ui.UgcEditMediaSectionFragment
import com.bytedance.i18n.ugc.publish.mention.UgcPublishMentionSectionFragment
import com.bytedance.i18n.ugc.publish.music.ui.UgcPublishMusicSectionFragment
import com.bytedance.i18n.ugc.publish.permission.ui.UgcPublishPermissionSectionFragment
import com.bytedance.i18n.ugc.publish.repost.ui.UgcPublishRepostSectionFragment
import com.bytedance.i18n.ugc.publish.title.ui.UgcPublishCommonTitleSectionFragment
import com.bytedance.i18n.ugc.publish.title.ui.UgcPublishPoemTitleSectionFragment
import com.bytedance.i18n.ugc.publish.topic.UgcPublishTopicSectionFragment
import com.bytedance.i18n.ugc.publish.vote.ui.UgcPollSectionFragment
import com.ss.android.article.ugc.depend.UgcDependencies

object SectionHelper {

    enum class SectionType {
        TITLE,
        VOTE,
        TOPIC,
        PERM,
        MENTION,
        MEDIA,
        POEM,
        BACKGROUND,
        MUSIC,
        REPOST;
    }

    /**
     * The output matches the input one to one, keeping order and any duplicates; an empty list
     * gives an empty list.
     */
    fun createFragments(types: List<SectionType>) = types.map { createFragment(it) }

    /**
     * The when covers every SectionType with no else branch, so a new enum constant will not
     * compile until it gets a fragment here.
     */
    private fun createFragment(type: SectionType): Fragment {
        return when (type) {
            TITLE -> UgcPublishCommonTitleSectionFragment()
            VOTE -> UgcPollSectionFragment()
            TOPIC -> UgcPublishTopicSectionFragment()
            PERM -> UgcPublishPermissionSectionFragment()
            MENTION -> UgcPublishMentionSectionFragment()
            MEDIA -> UgcEditMediaSectionFragment()
            POEM -> UgcPublishPoemTitleSectionFragment()
            BACKGROUND -> UgcPublishBackgroundSectionFragment()
            MUSIC -> UgcPublishMusicSectionFragment()
            REPOST -> UgcPublishRepostSectionFragment()
        }
    }

    fun getSectionTypes(publishPageType: PublishPageType): List<SectionType> {
        // Every page type except TEXT ends with this shared tail. TEXT lists its own TOPIC and
        // MENTION, and keeps BACKGROUND before PERM.
        val topicList = listOf(
            TOPIC,
            MENTION,
            PERM,
        )

        // Declared as var because the setting filters below replace it. Example: VOTE gives TITLE,
        // VOTE, TOPIC, MENTION, PERM before filtering.
        var res = when(publishPageType) {
            PublishPageType.TEXT -> listOf(
                POEM,
                MEDIA,
                MUSIC,
                TOPIC,
                MENTION,
                BACKGROUND,
                PERM,
            )

            PublishPageType.PHOTO,
            PublishPageType.VIDEO,
            PublishPageType.MV -> listOf(
                TITLE,
                MEDIA,
                MUSIC,
            ) + topicList


            PublishPageType.VOTE -> listOf(
                TITLE,
                VOTE,
            ) + topicList

            PublishPageType.REPOST -> listOf(
                TITLE,
                REPOST,
            ) + topicList

            PublishPageType.REEDIT -> listOf(
                TITLE,
                MEDIA,
            ) + topicList
        }

        // 按开关过滤
        if (!UgcDependencies.AppDependencyHost.getInstance().getSettings().isTopicEnabled()) {
            // List minus element removes only the first occurrence, which is enough because each
            // list holds TOPIC at most once.
            res = res - SectionHelper.SectionType.TOPIC
        }

        // Example: for REPOST with topics on and mentions off, the result is TITLE, REPOST, TOPIC,
        // PERM.
        if (!UgcDependencies.AppDependencyHost.getInstance().getSettings().isMentionEnabled()) {
            res = res - SectionHelper.SectionType.MENTION
        }

        return res
    }
}
