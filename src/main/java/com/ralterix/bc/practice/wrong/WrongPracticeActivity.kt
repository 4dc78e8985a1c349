/*
 * Runs a review of the wrong-question book in its own activity and reuses QuestionCard for each
 * question. The screen holds the current round, the position in it and a pass counter. Answers are
 * recorded as they happen, but the round is rebuilt from stored progress only after its last
 * question. Whether a right answer leaves the book depends on ReviewToggles, which
 * PracticeRepository.recordAnswer reads.
 */
package com.ralterix.bc.practice.wrong

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralterix.bc.practice.QuestionCard
import repository.DataInitializer
import repository.PracticeRepository

/**
 * Practises the wrong questions of the subject in "wrong_subject_type", only those of
 * "wrong_question_type" when that extra is given. At the end of a round the list is read again,
 * so what is still wrong comes back.
 */
class WrongPracticeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bank and the progress must be ready before setContent, because the first round is
        // read during composition; without this, loadProgress finds no bank questions and the
        // screen shows 暂无错题.
        DataInitializer.initialize(this)
        // A missing subject extra means subject 1.
        val subject = intent.getIntExtra("wrong_subject_type", 1)
        // hasExtra separates an absent type, which means no filter, from one that was given.
        val type = if (intent.hasExtra("wrong_question_type")) intent.getIntExtra("wrong_question_type", 0) else null
        setContent { WrongPracticeScreen(subject, type) { finish() } }
    }
}

/**
 * Keeps every wrong question when type is null, else only that type, e.g. 2 keeps multiple choice
 * only, in the order loadProgress gives them.
 */
private fun wrongQuestions(subject: Int, type: Int?) =
    PracticeRepository.loadProgress(subject).wrongQuestions.filter { type == null || it.type == type }

@Composable
private fun WrongPracticeScreen(subject: Int, type: Int?, onBack: () -> Unit) {
    // The round is read once and kept while answering, so questions removed mid-round stay until
    // the round ends.
    var round by remember { mutableStateOf(wrongQuestions(subject, type)) }
    var index by remember { mutableIntStateOf(0) }
    // pass only serves to change the key below when a new round starts again at index 0.
    var pass by remember { mutableIntStateOf(0) }
    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF2F7FB)).statusBarsPadding().verticalScroll(rememberScrollState())) {
        Row(modifier = Modifier.padding(16.dp)) {
            Text(text = "返回", fontSize = 16.sp, color = Color(0xFF0BBEB7), modifier = Modifier.clickable(onClick = onBack))
            // Any subject other than 4 is titled 科目一.
            Text(text = "${if (subject == 4) "科目四" else "科目一"}错题复习", fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 16.dp))
        }
        // getOrNull makes an empty round, including one emptied after a pass, show 暂无错题.
        val question = round.getOrNull(index)
        if (question == null) {
            Text(text = "暂无错题", fontSize = 16.sp, color = Color(0xFF8A97A8), modifier = Modifier.padding(20.dp))
        } else {
            // Shown from 1, e.g. index 0 of a 3-question round reads 第 1 / 3 题.
            Text(text = "第 ${index + 1} / ${round.size} 题", fontSize = 13.sp, color = Color(0xFF8A97A8), modifier = Modifier.padding(horizontal = 20.dp))
            // Both pass and index key the card, so a new round that starts on the same first
            // question still gets a fresh card.
            key(pass, index) {
                QuestionCard(
                    question = question,
                    onAnswered = { PracticeRepository.recordAnswer(subject, question, it) },
                    onNext = {
                        if (index + 1 < round.size) {
                            index += 1
                        } else {
                            // Questions removed by right answers while the review switch is on
                            // drop out here; with the switch off nothing is removed, so the same
                            // round repeats.
                            round = wrongQuestions(subject, type)
                            index = 0
                            pass += 1
                        }
                    },
                    modifier = Modifier.padding(16.dp),
                )
            }
        }
    }
}
