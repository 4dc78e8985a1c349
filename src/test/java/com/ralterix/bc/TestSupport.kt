/*
 * Shared Robolectric helpers. settle and await advance the paused main looper; views and the
 * semantics walk find what a screen shows; clickText, clickToggle and textAfter act on Compose
 * content through its semantics tree. startStandIn runs stubs/services.py on port 8765, and the
 * weather and feedback tests talk to it.
 */
package com.ralterix.bc

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.IOException
import java.net.Socket
import java.time.Duration

/** Lets the main looper run its posted work and Compose its frames. */
fun settle() {
    // Ten steps of 20 ms move the looper clock 200 ms, so short delayed posts and several Compose
    // frames run.
    repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
}

/** Settles until the condition holds, for work done off the main thread; fails after 10 s. */
fun await(what: String, condition: () -> Boolean) {
    // Up to 200 rounds, each with a 50 ms real sleep, give other threads about 10 s of wall time.
    repeat(200) {
        settle()
        if (condition()) return
        Thread.sleep(50)
    }
    throw AssertionError("timed out waiting for $what")
}

/** Every view in the activity's window. */
fun views(activity: Activity): List<View> {
    fun under(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { under(view.getChildAt(it)) } else emptyList()
    return under(activity.window.decorView)
}

private fun nodes(activity: Activity): List<SemanticsNode> {
    val all = mutableListOf<SemanticsNode>()
    fun collect(node: SemanticsNode) {
        all += node
        node.children.forEach(::collect)
    }
    // Every Compose root in the window implements RootForTest; the unmerged tree keeps each text
    // on its own node instead of folding it into a clickable parent.
    views(activity).filterIsInstance<RootForTest>().forEach { collect(it.semanticsOwner.unmergedRootSemanticsNode) }
    return all
}

/**
 * A node's text is a list of annotated strings, joined into one; nodes without text give null, and
 * composedTexts drops them.
 */
private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }

/** Every text that Compose shows in the activity. */
fun composedTexts(activity: Activity): List<String> = nodes(activity).mapNotNull { it.text() }

/** Clicks the composed text, or the nearest clickable node around it. */
fun clickText(activity: Activity, text: String) {
    var node: SemanticsNode? = nodes(activity).firstOrNull { it.text() == text } ?: throw AssertionError("no text $text in ${composedTexts(activity)}")
    // If no ancestor is clickable, the loop ends at null and the !! below throws.
    while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
    settle()
}

/**
 * The first node with a toggle state in tree order is taken, so on a screen with several switches
 * only the first one is used.
 */
private fun toggle(activity: Activity) = nodes(activity).first { SemanticsProperties.ToggleableState in it.config }.config

/** Clicks the first composed Switch. */
fun clickToggle(activity: Activity) {
    toggle(activity)[SemanticsActions.OnClick].action!!.invoke()
    settle()
}

fun toggleIsOn(activity: Activity) = toggle(activity)[SemanticsProperties.ToggleableState] == ToggleableState.On

/** The composed text that follows the label, such as a figure under its caption. */
fun textAfter(activity: Activity, label: String) = composedTexts(activity).let { it[it.indexOf(label) + 1] }

/** Starts the stand-in of stubs/ on port 8765, as the README does, and waits until it listens. */
fun startStandIn(forecast: File, feedback: File): Process {
    // A connection that succeeds means the port is already in use, and the test ends at once.
    if (runCatching { Socket("127.0.0.1", 8765).close() }.isSuccess) throw AssertionError("port 8765 is already taken")
    val process = ProcessBuilder("python3", "stubs/services.py", forecast.path, "--feedback", feedback.path)
        .redirectErrorStream(true).redirectOutput(File("target/stand-in.log")).start()
    // Polls 100 times at 50 ms, about 5 s; on timeout the process is stopped before the test
    // fails.
    repeat(100) {
        try {
            Socket("127.0.0.1", 8765).close()
            return process
        } catch (e: IOException) {
            Thread.sleep(50)
        }
    }
    process.destroy()
    throw AssertionError("the stand-in did not start")
}
