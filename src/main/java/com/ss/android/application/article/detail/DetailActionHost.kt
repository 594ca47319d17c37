package com.ss.android.application.article.detail

import com.ss.android.application.article.share.ShareDialog
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.DetailActionPanel

/**
 * The page behind a share panel: it carries out the item tapped in the panel.
 */
interface DetailActionHost : DetailActionPanel.ActionListener<ActionItem, ShareDialog>
