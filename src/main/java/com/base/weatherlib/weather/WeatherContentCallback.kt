/*
 * Forwards the weather screen's back tap to the activity it was built with, which closes it.
 */
package com.base.weatherlib.weather

import android.app.Activity

/** What the weather content calls back: back closes the activity. */
class WeatherContentCallback(private val activity: Activity) {
    fun onBack() {
        activity.finish()
    }
}
