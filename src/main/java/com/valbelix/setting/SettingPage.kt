/*
 * Builds in code the frame that the settings pages share and returns it for setContentView.
 */
package com.valbelix.setting

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** The frame of the pages that settings opens: a back control that closes the page, its title, then its content. */
internal fun settingPage(activity: Activity, title: String, content: View): View {
    // Converts dp to pixels, e.g. at density 2.0 the 16 dp padding becomes 32 px.
    val dp = activity.resources.displayMetrics.density
    val bar = LinearLayout(activity).apply {
        gravity = Gravity.CENTER_VERTICAL
        setPadding((16 * dp).toInt(), (12 * dp).toInt(), (16 * dp).toInt(), (12 * dp).toInt())
        addView(TextView(activity).apply {
            text = "返回"
            textSize = 16f
            setTextColor(Color.rgb(11, 190, 183))
            // Back finishes whichever activity owns the page.
            setOnClickListener { activity.finish() }
        })
        addView(TextView(activity).apply {
            text = title
            textSize = 18f
            setTextColor(Color.rgb(31, 31, 31))
            setPadding((16 * dp).toInt(), 0, 0, 0)
        })
    }
    return LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        addView(bar)
        // Height 0 with weight 1 makes the content fill all the height left below the bar.
        addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    }
}
