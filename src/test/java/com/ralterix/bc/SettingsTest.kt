/*
 * Covers the settings tab and the pages it opens: the stored switch, the two policy pages, the
 * about page and the feedback form that posts to the local services process. Page tests build
 * their activity directly. Activities that the tab starts are read from the shadow's queue and are
 * not launched.
 */
package com.ralterix.bc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.valbelix.setting.AboutToolSetActivity
import com.valbelix.setting.FeedBackSettingActivity
import com.valbelix.setting.PolicyToolsSetActivity
import config.PolicyUrls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Collects the text of every TextView in the window, for pages built from views and not from
     * Compose.
     */
    private fun texts(activity: Activity) = views(activity).filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun settingsTabStoresTheSwitchAndOpensEachPage() {
        val activity = launchApp()
        activity.showTab(R.id.navigation_tab_3)
        activity.findViewById<Switch>(R.id.constraint5set_p6).performClick()
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        // The switch writes isSetting to the myPreferences file, and after leaving the tab and
        // coming back the switch must still show on.
        assertTrue(activity.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).getBoolean("isSetting", false))
        activity.showTab(R.id.navigation_tab_1)
        activity.showTab(R.id.navigation_tab_3)
        assertTrue(activity.findViewById<Switch>(R.id.constraint5set_p6).isChecked)

        // nextStartedActivity removes the intent it returns from the queue, so each click is
        // checked against its own intent.
        fun open(id: Int): Intent {
            activity.findViewById<View>(id).performClick()
            return shadowOf(activity).nextStartedActivity
        }
        // Both agreements open the same policy page, which only the title and URL extras tell
        // apart.
        for ((id, title, url) in listOf(Triple(R.id.constraint5_user_agreement, "用户协议", PolicyUrls.userUrl),
                Triple(R.id.constraint5_privacy, "隐私协议", PolicyUrls.policyUrl))) {
            val intent = open(id)
            assertEquals(PolicyToolsSetActivity::class.java.name, intent.component!!.className)
            assertEquals(title to url, intent.getStringExtra(PolicyToolsSetActivity.titleKey) to intent.getStringExtra(PolicyToolsSetActivity.urlKey))
        }
        assertEquals(AboutToolSetActivity::class.java.name, open(R.id.constraint5_copyright).component!!.className)
        assertEquals(FeedBackSettingActivity::class.java.name, open(R.id.feed_back_yijian_tools).component!!.className)
        // The back view of the settings tab finishes the main activity itself.
        activity.findViewById<View>(R.id.constraint5_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun policyPageShowsItsTitleAndLoadsItsPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PolicyToolsSetActivity::class.java)
            .putExtra(PolicyToolsSetActivity.titleKey, "隐私协议").putExtra(PolicyToolsSetActivity.urlKey, PolicyUrls.policyUrl)
        val activity = Robolectric.buildActivity(PolicyToolsSetActivity::class.java, intent).setup().get()
        assertTrue(texts(activity).contains("隐私协议"))
        val webView = views(activity).filterIsInstance<WebView>().single()
        assertEquals(PolicyUrls.policyUrl, shadowOf(webView).lastLoadedUrl)
        // The page's URL ends in the name of an asset bundled with the app, and that asset must
        // contain the same title.
        assertTrue(activity.assets.open(PolicyUrls.policyUrl.substringAfterLast('/')).reader().readText().contains("隐私协议"))
    }

    @Test
    fun aboutPageShowsNameAndVersion() {
        val activity = Robolectric.buildActivity(AboutToolSetActivity::class.java).setup().get()
        assertTrue(texts(activity).contains("驾考题库\n版本 1.0"))
    }

    @Test
    fun feedbackRefusesEmptyTextAndSendsTypedTextToTheStandIn() {
        // The file is deleted first, so its absence after an empty submit shows that nothing was
        // sent.
        val received = File("target/feedback-test.jsonl").apply { delete() }
        val standIn = startStandIn(File("stubs/forecast.json"), received)
        try {
            val activity = Robolectric.buildActivity(FeedBackSettingActivity::class.java).setup().get()
            val page = views(activity)
            page.filterIsInstance<Button>().single().performClick()
            settle()
            assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
            assertFalse(received.exists())
            page.filterIsInstance<EditText>().single().setText("希望增加夜间模式")
            page.filterIsInstance<Button>().single().performClick()
            // The send does not complete within one settle, so the test polls until the page
            // closes itself.
            await("the feedback to be received") { activity.isFinishing }
            assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
            // The file must hold exactly the JSON body, with the typed text under "text".
            assertEquals("{\"text\": \"希望增加夜间模式\"}", received.readText().trim())
        } finally {
            standIn.destroy()
            standIn.waitFor()
        }
    }
}
