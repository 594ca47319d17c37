package com.ss.android.dynamic.chatroom.pin.text

import com.ss.android.uilib.base.SSTextView

/**
 * [setExpandableText] under the pinned image and link rows' names: the tag (imgTag, drawn at the
 * text's size) opens the picture or link, "see more" expands the row.
 */
fun SSTextView.setExpandableText(
    maxWidth: Float,
    content: String,
    hasImgOrLink: Boolean,
    textSize: Float,
    imgTagResId: Int,
    imgTag: String,
    seeMoreText: String,
    invokeSingleLineTextUI: () -> Unit,
    invokeLinkImageClick: () -> Unit
) = setExpandableText(
    this, maxWidth, content, hasImgOrLink, textSize, imgTagResId, imgTag, seeMoreText,
    invokeSingleLineTextUI, invokeLinkImageClick
)

/**
 * [setExpandableText] under the pinned text and video rows' names: expand runs on "see more",
 * collapse on the tag (shown when showCollapseButton).
 */
fun SSTextView.setExpandableText(
    maxWidth: Float,
    text: CharSequence,
    showCollapseButton: Boolean,
    textSize: Float,
    iconRes: Int,
    icon: String,
    collapseText: String,
    expand: () -> Unit,
    collapse: () -> Unit
) = setExpandableText(
    this, maxWidth, text.toString(), showCollapseButton, textSize, iconRes, icon, collapseText, expand, collapse
)
