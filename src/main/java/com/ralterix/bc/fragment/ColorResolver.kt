/*
 * Picks a color resource from the keywords a title contains. The when takes the first branch that
 * matches, so branch order sets priority.
 */
package com.ralterix.bc.fragment

import com.ralterix.bc.R

/** 根据题目关键字匹配主题色 */
internal object ColorResolver {
    /**
     * Example: a title containing both 灯光 and 记分 gets background_9, and a title with none of the
     * keywords falls to background_7.
     */
    fun resolveColor(title: String): Int = when {
        // 灯光题
        title.contains("灯光") -> R.color.cxjk_background_9
        // 记分题
        title.contains("记分") -> R.color.cxjk_background_8
        // 速度题
        title.contains("速度") || title.contains("距离") -> R.color.cxjk_background_10
        // 交警题
        title.contains("交警") -> R.color.cxjk_background_7
        // 路段题
        title.contains("路段") -> R.color.cxjk_background_8
        // 防抱死题
        title.contains("防抱死") -> R.color.cxjk_background_7
        else -> R.color.cxjk_background_7
    }
}
