/*
 * Builds a one-view about page in code and frames it with settingPage.
 */
package com.valbelix.setting

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** Shows the app's name and the version name from its manifest. */
class AboutToolSetActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // versionName is read from the installed package's info; the text puts the name and the
        // version on two lines.
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        val about = TextView(this).apply {
            text = "${getString(R.string.app_name)}\n版本 $version"
            textSize = 18f
            gravity = Gravity.CENTER
        }
        setContentView(settingPage(this, "关于我们", about))
    }
}
