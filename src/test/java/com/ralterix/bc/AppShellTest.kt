/*
 * Checks the main activity's shell: the three bottom navigation tabs, the fragment each tab puts
 * in the content container, the two-step back press, and that every plain activity loads its own
 * layout. launchApp and showTab are shared with the other test classes, and both end with settle
 * so that posted fragment transactions and Compose frames run before the assertions.
 */
package com.ralterix.bc

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralterix.bc.fragment.HomeFragment
import com.ralterix.bc.fragment.WrongQuestionFragment
import com.ralterix.bc.main.DriveMainActivity
import com.valbelix.setting.SettingToolFragment5
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * setup drives the activity through its lifecycle to resumed and visible before the settle.
 */
fun launchApp(): DriveMainActivity = Robolectric.buildActivity(DriveMainActivity::class.java).setup().get().also { settle() }

/** Taps a bottom navigation item of the main activity. */
fun DriveMainActivity.showTab(itemId: Int) {
    findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = itemId
    settle()
}

@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    /**
     * Detached fragments stay in the manager after a tab switch, so only attached ones in the
     * content container count as shown.
     */
    private fun shown(activity: DriveMainActivity) =
        activity.supportFragmentManager.fragments.filter { it.id == R.id.main_content_layout && !it.isDetached }.map { it::class.java }

    @Test
    fun launcherShowsBottomNavigationAndHomeTab() {
        val activity = launchApp()
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        assertEquals(listOf("首页", "错题本", "我的"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        assertEquals(listOf(HomeFragment::class.java), shown(activity))
        assertTrue(composedTexts(activity).contains("科目一"))
    }

    @Test
    fun eachMenuItemShowsItsFragment() {
        val activity = launchApp()
        activity.showTab(R.id.navigation_tab_2)
        assertEquals(listOf(WrongQuestionFragment::class.java), shown(activity))
        activity.showTab(R.id.navigation_tab_3)
        assertEquals(listOf(SettingToolFragment5::class.java), shown(activity))
        activity.showTab(R.id.navigation_tab_1)
        assertEquals(listOf(HomeFragment::class.java), shown(activity))
        // A second round reattaches the same three fragments instead of adding new ones.
        activity.showTab(R.id.navigation_tab_3)
        activity.showTab(R.id.navigation_tab_1)
        // The private fragments list is read by reflection; three entries after two rounds mean
        // that each tab's fragment was created once.
        val tracked = DriveMainActivity::class.java.getDeclaredField("fragments").apply { isAccessible = true }
        assertEquals(3, (tracked.get(activity) as List<*>).size)
        assertTrue(composedTexts(activity).contains("科目一"))
    }

    @Test
    fun firstBackPressToastsAndTheFlagClearsAfterTwoSeconds() {
        val activity = launchApp()
        // backPressedOnce is private, so it is read by reflection to see that the first press set
        // it.
        val flag = DriveMainActivity::class.java.getDeclaredField("backPressedOnce").apply { isAccessible = true }
        activity.onBackPressed()
        assertEquals("双击退出!", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertTrue(flag.getBoolean(activity))
        // Advancing the main looper's clock by 2000 ms runs the delayed reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertFalse(flag.getBoolean(activity))
    }

    @Test
    fun everyPlainActivityOpensWithItsOwnLayout() {
        // The path is relative to the working directory, so the test must run from the module
        // root; if the directory is missing, list returns null and the !! fails the test.
        val names = File("src/main/java/com/valsavo/jiakaoyatizhushou/lcodejiakytzs/zmhjvk10").list()!!.map { it.removeSuffix(".java") }
        assertEquals(18, names.size)
        for (name in names) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName("com.valsavo.jiakaoyatizhushou.lcodejiakytzs.zmhjvk10.$name") as Class<Activity>
            val root = Robolectric.buildActivity(type).setup().get().findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
            // Each root view's tag must be activity_ plus the class name without its Activity
            // suffix, lowercased, so LoginActivity would need activity_login.
            assertEquals("activity_" + name.removeSuffix("Activity").lowercase(), root.tag)
        }
    }
}
