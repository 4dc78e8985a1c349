/*
 * Runs the 15-day weather screen against the local services process in three steps: a first load,
 * a reload after the served file changes, and the failure text once the process is gone.
 */
package com.ralterix.bc

import com.base.weatherlib.weather.WlWeather15DayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WeatherTest {
    @Test
    fun showsTheFifteenDaysReloadsOnResumeAndSaysWhenLoadingFails() {
        val forecast = File("target/forecast-test.json")
        // The forecast is copied to target, so the test can rewrite it without touching the file
        // under stubs.
        File("stubs/forecast.json").copyTo(forecast, overwrite = true)
        val standIn = startStandIn(forecast, File("target/feedback-test.jsonl"))
        val controller = Robolectric.buildActivity(WlWeather15DayActivity::class.java)
        val activity = controller.get()
        try {
            // setup runs inside try, so the process is stopped even if creating the screen fails.
            controller.setup()
            await("the forecast") { composedTexts(activity).contains("北京") }
            assertEquals(15, composedTexts(activity).count { it.endsWith("°") })
            assertTrue(composedTexts(activity).containsAll(listOf("12-16", "12-30", "-6° ~ 3°")))
            forecast.writeText(forecast.readText().replace("北京", "上海"))
            // Pausing and resuming makes the screen fetch again, which picks up the rewritten
            // city.
            controller.pause().resume()
            await("the reloaded forecast") { composedTexts(activity).contains("上海") }
        } finally {
            standIn.destroy()
            standIn.waitFor()
        }
        // With the process stopped, the fetch on the next resume fails.
        controller.pause().resume()
        await("the failure") { composedTexts(activity).contains("天气加载失败，请稍后重试") }
        clickText(activity, "返回")
        assertTrue(activity.isFinishing)
    }
}
