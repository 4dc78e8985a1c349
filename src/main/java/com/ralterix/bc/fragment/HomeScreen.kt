/*
 * Builds the home tab in Compose from a SubjectViewModel: a row of four subject tabs and, below
 * it, content for the selected one. Tapping a tab writes the subject number into the view model
 * and then asks it to load that subject's questions and tips, which PracticeSection and TipGrid
 * read. Subjects 2 and 3 show fixed item lists kept in this file rather than bank data.
 * PracticeSection hands one question at a time to QuestionCard and records every answer through
 * PracticeRepository, which feeds the wrong-question book.
 */
package com.ralterix.bc.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ResourceIds
import com.ralterix.bc.R
import com.ralterix.bc.practice.QuestionCard
import com.ralterix.bc.viewmodel.SubjectViewModel
import repository.PracticeRepository

/**
 * homeAccent marks the selected tab and the item tags; homeMuted is used for secondary text.
 */
private val homeBackground = Color(0xFFF2F7FB)
private val homeAccent = Color(0xFF0BBEB7)
private val homeMuted = Color(0xFF8A97A8)

/**
 * Icons are reused in turn by tip position, so with nine icons the tenth tip gets ic_tip1 again.
 */
private val tipIcons = listOf(
    ResourceIds.ic_tip1, ResourceIds.ic_tip2, ResourceIds.ic_tip3, ResourceIds.ic_tip4, ResourceIds.ic_tip5,
    ResourceIds.ic_tip6, ResourceIds.ic_tip7, ResourceIds.ic_tip8, ResourceIds.ic_tip9,
)

/**
 * Fixed content for subject 2, one SubjectTwoRow each; it does not come from the question bank.
 */
private val subjectTwoItems = listOf(
    SubjectTwoItem("倒车入库", R.string.subject_two_tag, "从道路一端倒入车库，再驶向另一端", "看后视镜库角对齐时回正", ResourceIds.ic_daoche),
    SubjectTwoItem("侧方停车", R.string.subject_two_tag, "将车停入右侧车位，不压线不碰杆", "车身与库边线保持30厘米内", ResourceIds.ic_cefang),
    SubjectTwoItem("坡道定点停车和起步", R.string.subject_two_tag, "在坡道停车线前停稳再平稳起步", "起步不溜车，停车不超线", ResourceIds.ic_podao),
    SubjectTwoItem("曲线行驶", R.string.subject_two_tag, "沿S形弯道行驶，车轮不压边线", "小步调整方向，低速通过", ResourceIds.ic_quxian),
    SubjectTwoItem("直角转弯", R.string.subject_two_tag, "在直角弯道一次转过，不压线", "车身与路口对齐时打满方向", ResourceIds.ic_zhijiao),
)

/**
 * Fixed content for subject 3, one SubjectThreeRow each, with the tag text shown under the title.
 */
private val subjectThreeItems = listOf(
    SubjectThreeItem("上车准备", "基础", ResourceIds.ic_shangche),
    SubjectThreeItem("起步", "基础", ResourceIds.ic_qibu),
    SubjectThreeItem("直线行驶", "重点", ResourceIds.ic_zhixian),
    SubjectThreeItem("加减挡位操作", "重点", ResourceIds.ic_jiajiandang),
    SubjectThreeItem("变更车道", "重点", ResourceIds.ic_biandao),
    SubjectThreeItem("靠边停车", "重点", ResourceIds.ic_tingche),
    SubjectThreeItem("直行通过路口", "路口", ResourceIds.ic_zhixing),
    SubjectThreeItem("路口左转弯", "路口", ResourceIds.ic_zuozhuan),
    SubjectThreeItem("路口右转弯", "路口", ResourceIds.ic_youzhuan),
    SubjectThreeItem("通过人行横道", "路段", ResourceIds.ic_guodao),
    SubjectThreeItem("会车", "路段", ResourceIds.ic_huiche),
    SubjectThreeItem("超车", "路段", ResourceIds.ic_chaoche),
    SubjectThreeItem("掉头", "路段", ResourceIds.ic_diaotou),
)

/** The home tab: 科目一 and 科目四 practise their questions and show tips; 科目二 and 科目三 list their items. */
@Composable
fun HomeScreen(viewModel: SubjectViewModel) {
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxSize().background(homeBackground).statusBarsPadding().verticalScroll(rememberScrollState())) {
        Row(modifier = Modifier.padding(16.dp).background(Color(0xFFE9EFF7), RoundedCornerShape(22.dp)).padding(3.dp)) {
            // Tabs are counted from 0 but subjects from 1, so the second label selects subject 2.
            listOf("科目一", "科目二", "科目三", "科目四").forEachIndexed { i, label ->
                val selected = viewModel.selectedSubject == i + 1
                Text(
                    text = label,
                    fontSize = 15.sp,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                    color = if (selected) Color.White else Color(0xFF596579),
                    modifier = Modifier
                        .background(if (selected) homeAccent else Color.Transparent, RoundedCornerShape(20.dp))
                        .clickable {
                            // The subject must be set before loadQuestions, which reads
                            // selectedSubject to choose what to load.
                            viewModel.selectedSubject = i + 1
                            viewModel.loadQuestions(context)
                        }
                        .padding(horizontal = 10.dp, vertical = 8.dp),
                )
            }
        }
        // Any subject other than 2 or 3, including 1 and 4, gets the practice and the tips.
        when (viewModel.selectedSubject) {
            2 -> subjectTwoItems.forEach { SubjectTwoRow(it) }
            3 -> subjectThreeItems.forEach { SubjectThreeRow(it) }
            else -> {
                PracticeSection(viewModel)
                TipGrid(viewModel)
            }
        }
        Spacer(modifier = Modifier.size(24.dp))
    }
}

@Composable
private fun PracticeSection(viewModel: SubjectViewModel) {
    val questions = viewModel.questions
    val subject = viewModel.selectedSubject
    // The position restarts at 0 whenever the subject changes, because remember is keyed on it.
    var index by remember(subject) { mutableIntStateOf(0) }
    SectionTitle("顺序练习")
    // With no questions, e.g. before loadQuestions has run, a placeholder shows, and the early
    // return keeps the modulo below from dividing by zero.
    if (questions.isEmpty()) {
        Text(text = "暂无题目", fontSize = 14.sp, color = homeMuted, modifier = Modifier.padding(horizontal = 20.dp))
        return
    }
    // index only grows, so the modulo wraps around. With 5 questions, index 7 shows questions[2],
    // and practice cycles without end.
    val question = questions[index % questions.size]
    // Keying on subject and position gives each step a fresh QuestionCard, so its state resets
    // even when the same question comes back, as with a one-question bank. Each answer goes to
    // recordAnswer for this subject.
    key(subject, index) {
        QuestionCard(
            question = question,
            onAnswered = { PracticeRepository.recordAnswer(subject, question, it) },
            onNext = { index += 1 },
            modifier = Modifier.padding(horizontal = 16.dp),
        )
    }
}

@Composable
private fun TipGrid(viewModel: SubjectViewModel) {
    SectionTitle("速记技巧")
    // Each tip is wrapped with values derived from its title and an icon picked by its position.
    val items = viewModel.tips.mapIndexed { i, tip ->
        TipGridItemData(tip, TipTitleMapper(tip.title), SubtitleSelector(tip.title), tipIcons[i % tipIcons.size])
    }
    // Three tips per row; e.g. 7 tips give rows of 3, 3 and 1.
    items.chunked(3).forEach { row ->
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            row.forEach { item ->
                var open by remember(item.tip) { mutableStateOf(false) }
                Column(
                    modifier = Modifier.weight(1f)
                        .background(colorResource(ColorResolver.resolveColor(item.tip.title)), RoundedCornerShape(12.dp))
                        .clickable { open = !open }
                        .padding(10.dp),
                ) {
                    Image(painter = painterResource(item.iconRes), contentDescription = null, modifier = Modifier.size(28.dp))
                    Text(text = item.displayTitle, fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Color.White)
                    Text(text = item.caption, fontSize = 11.sp, color = Color.White)
                    // The content shows only while the cell is open; each tap toggles it.
                    if (open) Text(text = item.tip.content, fontSize = 12.sp, color = Color.White, modifier = Modifier.padding(top = 6.dp))
                }
            }
            // The last row is padded with weighted spacers, so a row with 1 tip gets 2 spacers and
            // its cell keeps a third of the width.
            repeat(3 - row.size) { Spacer(modifier = Modifier.weight(1f)) }
        }
    }
}

@Composable
private fun SubjectTwoRow(item: SubjectTwoItem) {
    ItemRow(item.iconRes) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = item.title, fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1F1F1F))
            // The tag comes from a string resource, unlike the plain tag text in SubjectThreeRow.
            Text(text = stringResource(item.tagRes), fontSize = 11.sp, color = homeAccent, modifier = Modifier.padding(start = 8.dp))
        }
        Text(text = item.desc, fontSize = 13.sp, color = Color(0xFF596579))
        Text(text = item.footer, fontSize = 12.sp, color = homeMuted)
    }
}

@Composable
private fun SubjectThreeRow(item: SubjectThreeItem) {
    ItemRow(item.iconRes) {
        Text(text = item.title, fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1F1F1F))
        Text(text = item.tag, fontSize = 12.sp, color = homeAccent)
    }
}

/**
 * Shared card for the subject 2 and 3 rows: a 44 dp icon with the caller's content stacked in a
 * column beside it.
 */
@Composable
private fun ItemRow(iconRes: Int, content: @Composable () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 5.dp).background(Color.White, RoundedCornerShape(14.dp)).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(44.dp))
        Column(modifier = Modifier.padding(start = 12.dp)) { content() }
    }
}

@Composable
private fun SectionTitle(text: String) {
    Text(text = text, fontSize = 17.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1F1F1F), modifier = Modifier.padding(start = 20.dp, top = 12.dp, bottom = 8.dp))
}
