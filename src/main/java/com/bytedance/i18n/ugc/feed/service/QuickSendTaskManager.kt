package com.bytedance.i18n.ugc.feed.service

/**
 * A feed cell that shows a post being sent (quick send); new cards of the feed go in after it.
 */
interface QuickSendTaskManager
