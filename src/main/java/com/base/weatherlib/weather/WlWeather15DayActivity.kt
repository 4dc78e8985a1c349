/*
 * Shows the Compose Weather screen, backed by a WeatherViewModel scoped to this activity. Dark
 * status-bar icons are set through ImmersionBar before the content is set.
 */
package com.base.weatherlib.weather

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.gyf.immersionbar.ImmersionBar
import viewmodel.WeatherViewModel

class WlWeather15DayActivity : ComponentActivity() {

    private val vm: WeatherViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        setContent {
            Weather(vm, WeatherContentCallback(this@WlWeather15DayActivity))
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the weather data each time the activity resumes, including the first start.
        vm.refresh()
    }
}
