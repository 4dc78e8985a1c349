/*
 * Tests the wrong-question book at three levels: recording in PracticeRepository, the wrong tab's
 * counts and its per-subject review switch, and practice in WrongPracticeActivity. DataInitializer
 * runs before each test. Question ids carry their subject in the hundreds, so question(102) is
 * looked up among subject 1's questions.
 */
package com.ralterix.bc

import android.content.Intent
import com.ralterix.bc.practice.wrong.WrongPracticeActivity
import data.ReviewToggles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.DataInitializer
import repository.PracticeRepository

@RunWith(RobolectricTestRunner::class)
class WrongBookTest {
    private fun question(id: Int) = PracticeRepository.questions(id / 100).first { it.id == id }
    private fun wrongIds(subject: Int) = PracticeRepository.loadProgress(subject).wrongQuestions.map { it.id }

    @Before
    fun setUp() = DataInitializer.initialize(RuntimeEnvironment.getApplication())

    @Test
    fun repositoryRecordsWrongAnswersAndRemovesRightOnesOnlyWhileTheSwitchIsOn() {
        // Missing 102, 101 and 102 keeps the first-added order [102, 101] with no duplicate,
        // counts three wrong answers and adds two questions.
        listOf(102, 101, 102).forEach { PracticeRepository.recordAnswer(1, question(it), false) }
        var progress = PracticeRepository.loadProgress(1)
        assertEquals(listOf(102, 101), progress.wrongQuestions.map { it.id })
        assertEquals(3, progress.totalWrong)
        assertEquals(2, progress.addedCount)
        // Each id maps to its question type: 3 for 102 and 1 for 101.
        assertEquals(mapOf(102 to 3, 101 to 1), progress.wrongTypeByQuestion)
        // With review off, a right answer leaves 102 in the list.
        PracticeRepository.recordAnswer(1, question(102), true)
        assertEquals(listOf(102, 101), wrongIds(1))
        ReviewToggles.setEnabled(1, true)
        // With review on, the right answer removes 102 and the next miss adds it again at the end,
        // so addedCount becomes 3 and totalWrong 4.
        PracticeRepository.recordAnswer(1, question(102), true)
        PracticeRepository.recordAnswer(1, question(102), false)
        progress = PracticeRepository.loadProgress(1)
        assertEquals(listOf(101, 102), progress.wrongQuestions.map { it.id })
        assertEquals(3 to 4, progress.addedCount to progress.totalWrong)
        assertFalse(ReviewToggles.isEnabled(4))
        assertEquals(emptyList<Int>(), wrongIds(4))
        // Question 103 needs both options 0 and 1; a subset of them is not correct.
        assertTrue(question(103).isCorrect(setOf(1, 0)))
        assertFalse(question(103).isCorrect(setOf(0)))
    }

    @Test
    fun wrongTabShowsTheCountsTypeRowsAndKeepsTheSwitchPerSubject() {
        listOf(101, 102, 102).forEach { PracticeRepository.recordAnswer(1, question(it), false) }
        val activity = launchApp()
        activity.showTab(R.id.navigation_tab_2)
        // After 101, 102 and 102 are missed, the figures under the three captions are 2 pending, 3
        // in total and 0 mastered.
        assertEquals(listOf("2", "3", "0"), listOf("待复习", "累计错题", "已掌握").map { textAfter(activity, it) })
        assertTrue(composedTexts(activity).containsAll(listOf("单选题答错1次", "判断题答错1次")))
        assertFalse(composedTexts(activity).contains("多选题答错1次"))
        // The switch follows the selected subject: on for subject one, off for subject four, which
        // also has no wrong questions.
        clickToggle(activity)
        assertTrue(ReviewToggles.isEnabled(1))
        clickText(activity, "科目四")
        assertFalse(toggleIsOn(activity))
        assertTrue(composedTexts(activity).contains("暂无错题，继续保持～"))
        clickText(activity, "科目一")
        assertTrue(toggleIsOn(activity))
    }

    @Test
    fun wrongPracticeCountsWrongAnswersAndRemovesRightOnesWhileTheSwitchIsOn() {
        listOf(101, 102).forEach { PracticeRepository.recordAnswer(1, question(it), false) }
        val main = launchApp()
        main.showTab(R.id.navigation_tab_2)
        clickText(main, "复习错题")
        // Reviewing all wrong questions starts the practice with no type filter, while a type row
        // adds wrong_question_type.
        assertFalse(shadowOf(main).nextStartedActivity.hasExtra("wrong_question_type"))
        clickText(main, "单选题答错1次")
        val intent: Intent = shadowOf(main).nextStartedActivity
        assertEquals(WrongPracticeActivity::class.java.name, intent.component!!.className)
        assertEquals(1 to 1, intent.getIntExtra("wrong_subject_type", 0) to intent.getIntExtra("wrong_question_type", 0))

        val practice = Robolectric.buildActivity(WrongPracticeActivity::class.java, intent).setup().get()
        settle()
        clickText(practice, "B. 违法行为")
        assertEquals(listOf(101, 102), wrongIds(1))
        clickText(practice, "下一题")
        ReviewToggles.setEnabled(1, true)
        // After review is switched on, a wrong answer still adds to the total, which is now 3.
        clickText(practice, "A. 违章行为")
        assertEquals(3, PracticeRepository.loadProgress(1).totalWrong)
        clickText(practice, "下一题")
        // A right answer while review is on removes 101 and leaves only 102, which the type-1
        // filter excludes, so the next step finds no wrong questions.
        clickText(practice, "B. 违法行为")
        assertEquals(listOf(102), wrongIds(1))
        clickText(practice, "下一题")
        assertTrue(composedTexts(practice).contains("暂无错题"))
        clickText(practice, "返回")
        assertTrue(practice.isFinishing)
    }
}
