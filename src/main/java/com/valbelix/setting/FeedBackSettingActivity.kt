/*
 * Builds a feedback form in code, a text field and a submit button, framed by settingPage. A tap
 * trims the text and, if anything is left, posts it off the main thread. The outcome is then shown
 * as a toast, and the activity closes only on success, so after a failure the typed text stays for
 * another try.
 */
package com.valbelix.setting

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.ToastUtils
import java.net.HttpURLConnection
import java.net.URL

/** Sends the typed text to the feedback service and closes once it was received. */
class FeedBackSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = EditText(this).apply {
            hint = "请输入您的意见或建议"
            minLines = 4
        }
        val submit = Button(this).apply { text = "提交" }
        val form = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(submit)
        }
        setContentView(settingPage(this, "意见反馈", form))
        submit.setOnClickListener { send(input.text.toString().trim()) }
    }

    private fun send(text: String) {
        if (text.isEmpty()) {
            ToastUtils.show(this, "请输入反馈内容")
            return
        }
        val url = getString(R.string.feedback_url)
        // lifecycleScope runs on the main thread, so only the request moves to Dispatchers.IO, and
        // the work is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            // Any exception from post, such as a timeout or an unreachable host, counts as not
            // received.
            val received = withContext(Dispatchers.IO) { runCatching { post(url, text) }.getOrDefault(false) }
            ToastUtils.show(this@FeedBackSettingActivity, if (received) "提交成功，感谢您的反馈" else "提交失败，请稍后重试")
            if (received) finish()
        }
    }

    private fun post(url: String, text: String): Boolean {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            // Connecting and reading may each wait up to 5000 ms.
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8")
            // toByteArray encodes as UTF-8, which matches the declared charset.
            connection.outputStream.use { it.write(text.toByteArray()) }
            // Only status 200 counts as received; any other code counts as a failure.
            return connection.responseCode == HttpURLConnection.HTTP_OK
        } finally {
            // disconnect runs even when writing or reading throws.
            connection.disconnect()
        }
    }
}
