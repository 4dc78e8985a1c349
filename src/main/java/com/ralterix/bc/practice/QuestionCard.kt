/*
 * Renders one question as tappable options and reports the result to the caller. Two remembered
 * values drive the card. chosen holds the tapped option positions. correct stays null until the
 * answer is checked; after that the options lock and the verdict and 下一题 appear. Both values are
 * keyed on question.id, and callers also wrap the card in key() so every step starts clean.
 */
package com.ralterix.bc.practice

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import repository.Question

private val optionColor = Color(0xFFF2F7FB)
private val chosenColor = Color(0xFFBDEBE9)
private val accentGreen = Color(0xFF0BBEB7)

/**
 * One question of a practice, used by the home practice and the wrong practice. A single choice or
 * true/false is checked on the first tap, a multiple choice on 确认答案; onAnswered gets whether the
 * answer was right, and onNext is offered once it is answered.
 */
@Composable
fun QuestionCard(question: Question, onAnswered: (Boolean) -> Unit, onNext: () -> Unit, modifier: Modifier = Modifier) {
    var chosen by remember(question.id) { mutableStateOf(emptySet<Int>()) }
    var correct by remember(question.id) { mutableStateOf<Boolean?>(null) }
    // submit stores the choice, checks it with Question.isCorrect and passes that Boolean to
    // onAnswered before keeping it in correct. Once correct is set, options and 确认答案 are gone or
    // disabled, so onAnswered runs once per card.
    val submit = { choice: Set<Int> ->
        chosen = choice
        correct = question.isCorrect(choice).also(onAnswered)
    }
    Column(
        modifier = modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(14.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Types 1 to 3 index the labels; any other type gives an empty label instead of throwing.
        Text(text = listOf("单选题", "多选题", "判断题").getOrElse(question.type - 1) { "" }, fontSize = 13.sp, color = accentGreen)
        Text(text = question.text, fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1F1F1F))
        // Options are lettered by position, e.g. the third reads "C. …", the same letters
        // question.answer uses.
        question.options.forEachIndexed { i, option ->
            Text(
                text = "${'A' + i}. $option",
                fontSize = 15.sp,
                color = Color(0xFF222222),
                modifier = Modifier.fillMaxWidth()
                    .background(if (i in chosen) chosenColor else optionColor, RoundedCornerShape(10.dp))
                    .clickable(enabled = correct == null) {
                        // Multiple choice toggles the tapped position in chosen; every other type
                        // submits that single position at once.
                        if (question.type == 2) chosen = if (i in chosen) chosen - i else chosen + i else submit(setOf(i))
                    }
                    .padding(12.dp),
            )
        }
        if (question.type == 2 && correct == null) {
            // An empty selection is ignored, so 确认答案 does nothing until at least one option is
            // chosen.
            ActionText("确认答案") { if (chosen.isNotEmpty()) submit(chosen) }
        }
        // A wrong answer shows question.answer as stored, e.g. "AC", next to the verdict.
        correct?.let {
            Text(
                text = if (it) "回答正确" else "回答错误，正确答案：${question.answer}",
                fontSize = 15.sp,
                color = if (it) accentGreen else Color(0xFFE5533D),
            )
            ActionText("下一题", onNext)
        }
    }
}

@Composable
private fun ActionText(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        color = Color.White,
        modifier = Modifier.background(accentGreen, RoundedCornerShape(20.dp)).clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 8.dp),
    )
}
