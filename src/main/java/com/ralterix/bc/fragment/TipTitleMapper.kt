/*
 * Maps a title to a tip heading using the first keyword it contains, checked top to bottom. A
 * title with none of the keywords is returned unchanged.
 */
package com.ralterix.bc.fragment

// 标题映射函数
internal val TipTitleMapper: (String) -> String = { title ->
    when {
        title.contains("灯光") -> "灯光题技巧"
        title.contains("记分") -> "记分重点"
        title.contains("速度") || title.contains("距离") -> "速度题技巧"
        title.contains("交警") -> "交警手势"
        title.contains("路段") -> "路段技巧"
        title.contains("防抱死") -> "防抱死系统技巧"
        else -> title
    }
}
