/*
 * Shows a wrong-question review page for two subjects as a Compose screen inside a fragment, and
 * launches practice of those questions. The fragment prepares the data layer in onCreate and then
 * hosts WrongQuestionScreen in a ComposeView. The screen keeps the selected subject, a per-subject
 * review switch backed by ReviewToggles, and a refresh counter. The counter is bumped on every
 * ON_RESUME and on every tab tap. Subject and counter together key a cached
 * PracticeRepository.loadProgress call, whose result feeds the summary card and the per-type rows.
 * Row taps and the bottom button go through openWrongPractice, which starts WrongPracticeActivity
 * with the subject and an optional question-type extra.
 */
package com.ralterix.bc.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.res.ResourceIds
import com.ralterix.bc.practice.wrong.WrongPracticeActivity
import data.ReviewToggles
import repository.DataInitializer
import repository.PracticeRepository

/**
 * Its whole view is one ComposeView; the data layer is initialised in onCreate, which runs before
 * onCreateView builds the screen.
 */
class WrongQuestionFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireContext is safe to call here because the fragment is already attached when
        // onCreate runs; this call is repeated for every new instance of the fragment.
        DataInitializer.initialize(this.requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // No XML layout is inflated; the Compose content is the entire view hierarchy of this
        // fragment.
        return ComposeView(requireContext()).apply {
            setContent {
                WrongQuestionScreen()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): WrongQuestionFragment {
            return WrongQuestionFragment()
        }
    }
}

/**
 * File-private palette shared by all composables below.
 */
private val pageBackground = Color(0xFFF2F7FB)
private val titleColor = Color(0xFF1F1F1F)
private val accentGreen = Color(0xFF0BBEB7)
/**
 * Used for both the selected subject tab and the bottom review button.
 */
private val primaryGradient = Brush.horizontalGradient(listOf(Color(0xFF0BBCB9), Color(0xFF27ABD9)))
private val tabTrackColor = Color(0xFFE9EFF7)
private val tabTextColor = Color(0xFF596579)
private val mutedTextColor = Color(0xFF8A97A8)
/**
 * Colours both the cumulative-wrong number and the mastered number in the summary card.
 */
private val masteredColor = Color(0xFF2BE7D9)

@Composable
fun WrongQuestionScreen() {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // Starts at 1; the tab bar only ever reports 1 or 4.
    var subject by remember { mutableStateOf(1) }
    // Keyed on subject, so a subject change re-reads the stored toggle even without the explicit
    // assignment in onSubjectChange.
    var reviewEnabled by remember(subject) { mutableStateOf(ReviewToggles.isEnabled(subject)) }
    // Its value is never shown; it only serves as a key that forces loadProgress to run again.
    var refreshTick by remember { mutableStateOf(0) }

    // Reload the progress each time the screen comes back to the foreground
    DisposableEffect(lifecycleOwner) {
        // Adding an observer replays lifecycle events up to the current state, so an already
        // resumed owner bumps the counter once right away and progress loads a second time.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) refreshTick += 1
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops a stale screen from mutating state; because the
        // effect is keyed on the owner, it re-registers if the owner changes.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Runs synchronously during composition and is recomputed only when subject or refreshTick
    // changes; every other recomposition reuses the cached result.
    val progress = remember(subject, refreshTick) { PracticeRepository.loadProgress(subject) }
    val wrongCount = progress.wrongQuestions.size
    val totalWrong = progress.totalWrong
    // Questions ever added minus those still wrong, floored at zero: addedCount 10 with 4 still
    // wrong gives 6, while addedCount 3 with 5 wrong gives -2, which is shown as 0.
    val masteredCount = (progress.addedCount - progress.wrongQuestions.size).coerceAtLeast(0)

    // The scroll state is remembered here, so the scroll position survives recompositions but not
    // a subject switch's reload alone.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(pageBackground)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = "错题集", fontSize = 24.sp, fontWeight = FontWeight.Bold, color = titleColor)
            Text(text = "查缺补漏，快速提分", fontSize = 13.sp, color = mutedTextColor, modifier = Modifier.padding(top = 6.dp))
        }

        // The tick bump makes even a tap on the already selected tab reload progress, since that
        // case leaves the subject key unchanged.
        WrongSubjectTabBar(
            subject = subject,
            onSubjectChange = {
                subject = it
                reviewEnabled = ReviewToggles.isEnabled(it)
                refreshTick += 1
            },
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 14.dp),
        )

        // Receives only the three derived numbers, not the progress object.
        WrongSummaryCard(
            wrongCount = wrongCount,
            totalWrong = totalWrong,
            masteredCount = masteredCount,
            modifier = Modifier.padding(horizontal = 20.dp),
        )

        // The outer padding gives the card margin, and the padding after background insets its
        // content.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp).height(54.dp).background(Color.White, RoundedCornerShape(14.dp)).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = "答对后自动移除错题", fontSize = 15.sp, modifier = Modifier.weight(1f), color = Color(0xFF222222))
            // Updates local state for immediate UI feedback and persists the value for the current
            // subject only; the other subject keeps its own stored value.
            Switch(
                checked = reviewEnabled,
                onCheckedChange = {
                    reviewEnabled = it
                    ReviewToggles.setEnabled(subject, it)
                },
                colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = accentGreen),
            )
        }

        // Counts map entries whose value is 1, 2 or 3. For example, {a=1, b=1, c=3} gives single
        // 2, multi 0 and judge 1; entries with any other value are counted nowhere.
        val singleCount = progress.wrongTypeByQuestion.count { it.value == 1 }
        val multiCount = progress.wrongTypeByQuestion.count { it.value == 2 }
        val judgeCount = progress.wrongTypeByQuestion.count { it.value == 3 }
        // If the map holds only entries with other values, every count is zero and the placeholder
        // is shown.
        val hasAnyWrongTypes = singleCount + multiCount + judgeCount > 0

        if (hasAnyWrongTypes) {
            if (singleCount > 0) {
                // Each row appears only for a non-zero count and opens practice filtered to the
                // same type code it counted.
                WrongTypeRow(ResourceIds.xsjxc_1_13, "单选题答错${singleCount}次") { openWrongPractice(context, subject, 1) }
                Spacer(modifier = Modifier.height(10.dp))
            }
            if (multiCount > 0) {
                WrongTypeRow(ResourceIds.xsjxc_2_7, "多选题答错${multiCount}次") { openWrongPractice(context, subject, 2) }
                Spacer(modifier = Modifier.height(10.dp))
            }
            if (judgeCount > 0) {
                WrongTypeRow(ResourceIds.xsjxc_3_6, "判断题答错${judgeCount}次") { openWrongPractice(context, subject, 3) }
                Spacer(modifier = Modifier.height(10.dp))
            }
        } else {
            // Same width, height and corners as a WrongTypeRow, so the empty state occupies a
            // row's slot.
            Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).height(60.dp).background(Color.White, RoundedCornerShape(14.dp)), contentAlignment = Alignment.Center) {
                Text(text = "暂无错题，继续保持～", fontSize = 14.sp, color = mutedTextColor)
            }
        }

        Spacer(modifier = Modifier.height(40.dp))

        // Together with indication = null, the click gives no ripple or press feedback.
        val source = remember { MutableInteractionSource() }
        // Passes a null type, so no type extra is sent and practice covers every wrong question of
        // the subject.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 20.dp)
                .height(48.dp)
                .background(primaryGradient, RoundedCornerShape(24.dp))
                .clickable(interactionSource = source, indication = null) { openWrongPractice(context, subject, null) },
            contentAlignment = Alignment.Center,
        ) {
            Text(text = "复习错题", fontSize = 17.sp, fontWeight = FontWeight.Bold, color = Color.White)
        }
    }
}

@Composable
fun WrongSubjectTabBar(modifier: Modifier = Modifier, subject: Int, onSubjectChange: (Int) -> Unit) {
    Row(
        modifier = modifier.background(tabTrackColor, RoundedCornerShape(22.dp)).padding(3.dp),
        verticalAlignment = Alignment.Top,
    ) {
        listOf("科目一" to 1, "科目四" to 4).forEach { (label, value) ->
            val selected = subject == value
            // remember inside forEach is keyed by call position, which stays stable because the
            // tab list is fixed.
            val source = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .width(88.dp)
                    .height(40.dp)
                    .then(if (selected) Modifier.background(primaryGradient, RoundedCornerShape(20.dp)) else Modifier)
                    .clickable(interactionSource = source, indication = null) { onSubjectChange(value) },
                contentAlignment = Alignment.Center,
            ) {
                Text(text = label, fontSize = 15.sp, fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal, color = if (selected) Color.White else tabTextColor)
            }
        }
    }
}

@Composable
fun WrongSummaryCard(modifier: Modifier = Modifier, wrongCount: Int, totalWrong: Int, masteredCount: Int) {
    Box(modifier = modifier.fillMaxWidth().height(168.dp), contentAlignment = Alignment.TopStart) {
        // FillBounds stretches the image to the card size regardless of its aspect ratio, and the
        // clip rounds its corners.
        Image(
            painter = painterResource(id = ResourceIds.xsjxc_1),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.matchParentSize().clip(RoundedCornerShape(18.dp)),
        )

        CalendarIllustration(modifier = Modifier.align(Alignment.CenterEnd).padding(end = 16.dp))

        Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = "待复习", fontSize = 14.sp, color = Color.White)
            Row(verticalAlignment = Alignment.Bottom) {
                Text(text = wrongCount.toString(), fontSize = 42.sp, fontWeight = FontWeight.Bold, color = Color.White)
                Text(text = "题", fontSize = 15.sp, color = Color.White, modifier = Modifier.padding(start = 2.dp, bottom = 8.dp))
            }
            Spacer(modifier = Modifier.height(10.dp))
            Box(modifier = Modifier.width(150.dp).height(1.dp).background(Color.White.copy(alpha = 0.4f)))
            Spacer(modifier = Modifier.height(10.dp))
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                // Cumulative wrong count on the left and mastered count on the right, separated by
                // a thin translucent divider.
                Column { Text(text = "累计错题", fontSize = 13.sp, color = Color.White); Text(text = totalWrong.toString(), fontSize = 22.sp, fontWeight = FontWeight.Bold, color = masteredColor) }
                Spacer(modifier = Modifier.width(20.dp))
                Box(modifier = Modifier.width(1.dp).height(34.dp).background(Color.White.copy(alpha = 0.3f)))
                Spacer(modifier = Modifier.width(20.dp))
                Column { Text(text = "已掌握", fontSize = 13.sp, color = Color.White); Text(text = masteredCount.toString(), fontSize = 22.sp, fontWeight = FontWeight.Bold, color = masteredColor) }
            }
        }
    }
}

@Composable
fun CalendarIllustration(modifier: Modifier = Modifier) {
    Box(modifier = modifier.size(112.dp), contentAlignment = Alignment.TopStart) {
        // The card is 98x94dp centred in the 112dp box, which leaves margin for the badges and
        // tabs that overhang it.
        Column(modifier = Modifier.align(Alignment.Center).size(98.dp, 94.dp).background(Color.White, RoundedCornerShape(16.dp)).padding(start = 13.dp, top = 20.dp, end = 13.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
            repeat(4) { index ->
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    // The first two rows (index 0 and 1) get green dots and the last two get grey
                    // dots.
                    Box(modifier = Modifier.size(8.dp).background(if (index < 2) accentGreen else Color(0xFFE3E9F2), CircleShape))
                    Spacer(modifier = Modifier.width(6.dp))
                    Box(modifier = Modifier.weight(1f).height(6.dp).background(Color(0xFFE3E9F2), RoundedCornerShape(3.dp)))
                }
            }
        }
        // The negative y offset lifts the tabs above the box's top edge so they stick out over the
        // card.
        Row(modifier = Modifier.align(Alignment.TopCenter).offset(y = (-4).dp), horizontalArrangement = Arrangement.spacedBy(24.dp), verticalAlignment = Alignment.Top) {
            repeat(2) { Box(modifier = Modifier.size(7.dp, 16.dp).background(Color(0xFFC9D6EA), RoundedCornerShape(3.5.dp))) }
        }
        // The negative x offset pushes the cross badge slightly past the box's left edge.
        Box(modifier = Modifier.align(Alignment.TopStart).offset(x = (-2).dp, y = 10.dp).size(30.dp).background(Color(0xFFFF9D57), CircleShape), contentAlignment = Alignment.Center) {
            Text(text = "✕", fontSize = 14.sp, color = Color.White, fontWeight = FontWeight.Bold)
        }
        Box(modifier = Modifier.align(Alignment.BottomEnd).offset(x = (-2).dp, y = (-4).dp).size(30.dp).background(accentGreen, CircleShape), contentAlignment = Alignment.Center) {
            Text(text = "✓", fontSize = 14.sp, color = Color.White, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
fun WrongTypeRow(icon: Int, text: String, onClick: () -> Unit) {
    val source = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).height(60.dp).background(Color.White, RoundedCornerShape(14.dp)).clickable(interactionSource = source, indication = null, onClick = onClick).padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(id = icon), contentDescription = null, contentScale = ContentScale.Fit, modifier = Modifier.size(30.dp))
        Spacer(modifier = Modifier.width(12.dp))
        Text(text = text, fontSize = 15.sp, modifier = Modifier.weight(1f), color = Color(0xFF222222))
        // The tint recolours the trailing arrow icon to a uniform dark grey whatever its source
        // colours are.
        Image(painter = painterResource(id = ResourceIds.xsjxc_xiayibu_1), contentDescription = "进入", contentScale = ContentScale.Fit, colorFilter = ColorFilter.tint(Color(0xFF333333)), modifier = Modifier.size(20.dp))
    }
}

/**
 * The subject always goes in wrong_subject_type, while wrong_question_type is written only for a
 * non-null type, so the receiver sees no extra rather than a sentinel value.
 */
private fun openWrongPractice(context: Context, subject: Int, type: Int?) {
    val intent = Intent(context, WrongPracticeActivity::class.java).putExtra("wrong_subject_type", subject)
    if (type != null) intent.putExtra("wrong_question_type", type)
    context.startActivity(intent)
}
