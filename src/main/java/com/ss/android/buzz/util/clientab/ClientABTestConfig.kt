/*
 * Lists the client-side A/B experiments, each owning an inclusive range of buckets from the 0–999
 * values that getBucket produces. tryEnterClientAB returns an ArticleIdChecker only when the
 * bucket falls inside this entry's range. group seeds Random with the bucket, so the same bucket
 * always gets the same test or control name, unless the filter lambda rejects the device.
 */
package com.ss.android.buzz.util.clientab

import kotlin.random.Random

enum class ClientABTestConfig(
    val id: String, val start: Int, val end: Int,
    val controlGroupName: String, val testGroupName: String,
    val filteredGroupName: String = "filtered",
    val isValid: Boolean = true,
    private var filter: () -> Boolean = { true }
) {
    //[600, 799] 兴趣小图标样式ab测试
    Interest_Small_Icon_Style("interest_small_icon_style", 600, 799,
        "interest_small_icon_control_no_en", "interest_small_icon_test_en", isValid = true),

    //[800, 999] 未选兴趣样式ab测试
    Interest_None_Style("interest_none_style", 800, 999,
        "interest_none_control_no_en", "interest_none_test_en", isValid = true),

    //[200, 599] 多语言ab
    Multi_Language_Style("multi_language_style", 200, 599,
        "multi_language_test1", "multi_language_test", isValid = true),

    //[150, 199] 英语开关实验
    EN_Language_Style("en_style", 150, 199,
        "show_en_option", "do_not_show_en_option", isValid = true);


    //检查过滤条件
    private val isPassFilterLazy = lazy {
        filter()
    }

    fun group(bucket: Int): String {
        return if(isPassFilter()) {
            // The seed is the bucket itself, so a given device lands in the same group on every
            // launch.
            if (Random(bucket).nextBoolean()) {
                testGroupName
            } else {
                controlGroupName
            }
        } else {
            filteredGroupName
        }

    }

    private fun isPassFilter(): Boolean {
        return isPassFilterLazy.value
    }

    fun tryEnterClientAB(bucket: Int): ArticleIdChecker? {
        // Both ends are inclusive: bucket 150 and bucket 199 both enter EN_Language_Style, while
        // 200 does not.
        return if (start <= bucket && end >= bucket) {
            ArticleIdChecker(id, group(bucket))
        } else {
            null
        }

    }
}
