/*
 * Renders the main screen and the weather screen under Robolectric with native graphics, so that
 * drawing gives real pixels, and writes each one as a PNG under target/. The weather screen needs
 * the process from startStandIn already listening, or it shows its failure text.
 */
package com.ralterix.bc

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.base.weatherlib.weather.WlWeather15DayActivity
import com.ralterix.bc.main.DriveMainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as its launcher does, under Robolectric, and saves its screen as
 * target/app-start.png, then the weather screen as target/weather.png (run the stand-in first).
 * Not a test: run it with `mvn test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    private fun save(activity: Activity, name: String) {
        // Twenty rounds of settle with a 50 ms real pause give background loads about a second
        // before the picture is taken.
        repeat(20) { settle(); Thread.sleep(50) }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/$name").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/$name")
    }

    @Test
    fun start() {
        save(Robolectric.buildActivity(DriveMainActivity::class.java).setup().get(), "app-start.png")
        save(Robolectric.buildActivity(WlWeather15DayActivity::class.java).setup().get(), "weather.png")
    }
}
