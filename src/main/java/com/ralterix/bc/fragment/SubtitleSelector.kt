package com.ralterix.bc.fragment

// 副标题生成函数
internal val SubtitleSelector: (String) -> String = { title ->
    when {
        // 灯光题
        title.contains("灯光") -> "远近光灯场景速判"
        // 记分题
        title.contains("记分") -> "12 / 9 / 6 分对比记"
        // 速度题
        title.contains("速度") || title.contains("距离") -> "30 / 40 / 70 口诀"
        // 交警手势
        title.contains("交警") -> "8 组手势图解"
        // 路段特殊规定
        title.contains("路段") -> "路口学校减速通行"
        // 防抱死系统
        title.contains("防抱死") -> "ABS 制动防侧滑"
        else -> "速记口诀"
    }
}
