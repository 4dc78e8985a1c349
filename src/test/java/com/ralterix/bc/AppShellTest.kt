package com.ralterix.bc

import android.widget.FrameLayout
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.app.Activity
import com.google.android.material.bottomnavigation.BottomNavigationView

@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    private fun launch() = Robolectric.buildActivity(DriveMainActivity::class.java).setup().get().also { settle() }

    private fun shown(activity: DriveMainActivity) =
        activity.supportFragmentManager.fragments.filter { it.id == R.id.main_content_layout && !it.isDetached }.map { it::class.java }

    @Test
    fun launcherShowsBottomNavigationAndHomeTab() {
        val activity = launch()
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals(listOf("首页", "错题本", "我的"), (0 until 3).map { navigation.menu.getItem(it).title.toString() })
        assertEquals(listOf(HomeFragment::class.java), shown(activity))
        assertTrue(composedTexts(activity).contains("科目一"))
    }

    @Test
    fun eachMenuItemShowsItsFragment() {
        val activity = launch()
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        navigation.selectedItemId = R.id.navigation_tab_2
        settle()
        assertEquals(listOf(WrongQuestionFragment::class.java), shown(activity))
        navigation.selectedItemId = R.id.navigation_tab_3
        settle()
        assertEquals(listOf(SettingToolFragment5::class.java), shown(activity))
        navigation.selectedItemId = R.id.navigation_tab_1
        settle()
        assertEquals(listOf(HomeFragment::class.java), shown(activity))
    }

    @Test
    fun firstBackPressToastsAndTheFlagClearsAfterTwoSeconds() {
        val activity = launch()
        val flag = DriveMainActivity::class.java.getDeclaredField("backPressedOnce").apply { isAccessible = true }
        activity.onBackPressed()
        assertEquals("双击退出!", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertTrue(flag.getBoolean(activity))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertFalse(flag.getBoolean(activity))
    }

    @Test
    fun everyPlainActivityOpensWithItsOwnLayout() {
        val names = File("src/main/java/com/valsavo/jiakaoyatizhushou/lcodejiakytzs/zmhjvk10").list()!!.map { it.removeSuffix(".java") }
        assertEquals(18, names.size)
        for (name in names) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName("com.valsavo.jiakaoyatizhushou.lcodejiakytzs.zmhjvk10.$name") as Class<Activity>
            val activity = Robolectric.buildActivity(type).setup().get()
            val root = activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
            assertEquals("activity_" + name.removeSuffix("Activity").lowercase(), root.tag)
        }
    }
}
