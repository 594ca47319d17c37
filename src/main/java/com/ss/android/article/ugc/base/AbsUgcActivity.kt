package com.ss.android.article.ugc.base

import com.ss.android.uilib.base.page.AbsActivity

/**
 * Base of the UGC screens (entrance, media chooser, editors, publish). Leaving the UGC flow checks
 * whether only these are on the stack (UgcActivityUtils.goToMainFeed).
 */
abstract class AbsUgcActivity : AbsActivity()
