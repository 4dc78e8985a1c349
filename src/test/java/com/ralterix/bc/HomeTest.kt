/*
 * Drives the home tab through a short practice run of subject one, and checks the tip texts that
 * the keyword mappers produce. The first test expects the wrong list to hold only the first
 * question, which relies on Robolectric starting every test with empty preferences.
 */
package com.ralterix.bc

import com.ralterix.bc.fragment.ColorResolver
import com.ralterix.bc.fragment.SubtitleSelector
import com.ralterix.bc.fragment.TipTitleMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.PracticeRepository

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun homePractisesTheLoadedQuestionsShowsTipsAndListsSubjectsTwoAndThree() {
        val activity = launchApp()
        val question = PracticeRepository.questions(1).first()
        assertTrue(composedTexts(activity).containsAll(listOf(question.text, "灯光题技巧", "记分重点", "远近光灯场景速判")))
        // Opening the first tip must reveal the content of the repository's first subject-one tip.
        clickText(activity, "灯光题技巧")
        assertTrue(composedTexts(activity).contains(PracticeRepository.tips(1).first().content))

        // Three questions are answered in turn: a wrong answer to the first, a right answer to the
        // second, and two options picked and then confirmed for the third.
        clickText(activity, "A. 违章行为")
        assertTrue(composedTexts(activity).contains("回答错误，正确答案：B"))
        clickText(activity, "下一题")
        clickText(activity, "A. 正确")
        assertTrue(composedTexts(activity).contains("回答正确"))
        clickText(activity, "下一题")
        clickText(activity, "A. 饮酒后驾驶机动车")
        clickText(activity, "B. 造成致人轻伤以上的交通事故后逃逸")
        clickText(activity, "确认答案")
        assertTrue(composedTexts(activity).contains("回答正确"))
        // Only the missed question is recorded, and the wrong-book tab then shows one
        // single-choice row for it.
        assertEquals(listOf(question.id), PracticeRepository.loadProgress(1).wrongQuestions.map { it.id })
        activity.showTab(R.id.navigation_tab_2)
        assertTrue(composedTexts(activity).contains("单选题答错1次"))

        activity.showTab(R.id.navigation_tab_1)
        clickText(activity, "科目二")
        assertTrue(composedTexts(activity).containsAll(listOf("倒车入库", "直角转弯", "必考项目")))
        clickText(activity, "科目三")
        assertTrue(composedTexts(activity).containsAll(listOf("上车准备", "掉头")))
        clickText(activity, "科目四")
        assertTrue(composedTexts(activity).contains(PracticeRepository.questions(4).first().text))
    }

    @Test
    fun tipKeywordsPickTitleCaptionAndColourInOrder() {
        // TipTitleMapper and SubtitleSelector are passed to map as functions; each input yields
        // the title, caption or colour resource at the same position.
        assertEquals(listOf("灯光题技巧", "速度题技巧", "防抱死系统技巧", "倒车技巧"),
            listOf("灯光与记分", "安全距离", "防抱死制动", "倒车技巧").map(TipTitleMapper))
        assertEquals(listOf("12 / 9 / 6 分对比记", "路口学校减速通行", "速记口诀"),
            listOf("记分规则", "特殊路段", "倒车技巧").map(SubtitleSelector))
        assertEquals(listOf(R.color.cxjk_background_9, R.color.cxjk_background_10, R.color.cxjk_background_8, R.color.cxjk_background_7),
            listOf("灯光与记分", "速度", "特殊路段", "交警指挥").map(ColorResolver::resolveColor))
    }
}
