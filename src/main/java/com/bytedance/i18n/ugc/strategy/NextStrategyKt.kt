/*
 * Reads and writes the next strategy's class name under one shared key on intents and bundles. A
 * fragment checks its arguments first, then its host activity's intent, and yields null when
 * neither has the key.
 */
package com.bytedance.i18n.ugc.strategy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Reads from the intent that launched the activity, so the value is null if the launcher never set
 * it.
 */
val Activity.nextStrategyClassName
    get() = intent.nextStrategyClassName

/* 获取下一个Strategy的类名 */
val Intent.nextStrategyClassName
    get() = getStringExtra("next_strategy_bundle_key")

/* 获取下一个Strategy的类名 */
val Bundle.nextStrategyClassName
    get() = getString("next_strategy_bundle_key")

/* 获取下一个Strategy的类名 */
val Fragment.nextStrategyClassName
    get() = arguments?.nextStrategyClassName ?: activity?.nextStrategyClassName

/* 设置下一个Strategy的类名 */
fun Intent.withNextStrategy(nextStrategyClassName: String) = this.apply {
    // Returns the same Intent, so calls can be chained.
    putExtra("next_strategy_bundle_key", nextStrategyClassName)
}

/* 设置下一个Strategy的类名 */
fun Bundle.withNextStrategy(nextStrategyClassName: String) = this.apply {
    // Writes to the same key that Bundle.nextStrategyClassName reads.
    putString("next_strategy_bundle_key", nextStrategyClassName)
}
