/*
 * Shows a web page in a settings frame; the title and the page both come from the intent that
 * starts it.
 */
package com.valbelix.setting

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** Shows the title in titleKey and loads the page in urlKey. */
class PolicyToolsSetActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        // Missing extras become empty strings instead of null.
        setContentView(settingPage(this, intent.getStringExtra(titleKey).orEmpty(), webView))
        webView.loadUrl(intent.getStringExtra(urlKey).orEmpty())
    }

    /**
     * Extra names a caller must use for the title and the page address.
     */
    companion object {
        const val titleKey = "titleKey"
        const val urlKey = "urlKey"
    }
}
