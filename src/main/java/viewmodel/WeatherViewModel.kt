/*
 * Fetches a JSON forecast over HTTP and exposes it as Compose state for a screen to read. refresh
 * sets loading, then downloads and parses on the IO dispatcher. Back on the main thread it
 * replaces failed, city and days together, and only after that clears loading. The JSON is an
 * object with a "city" string and a "days" array, whose items carry date, weather, low and high.
 */
package viewmodel

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ralterix.bc.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

data class WeatherDay(val date: String, val weather: String, val low: Int, val high: Int)

/** Loads the 15-day forecast from the weather service; loading, the days and a failure are Compose state. */
class WeatherViewModel(application: Application) : AndroidViewModel(application) {
    var loading by mutableStateOf(false)
        private set
    var failed by mutableStateOf(false)
        private set
    var city by mutableStateOf("")
        private set
    var days by mutableStateOf(emptyList<WeatherDay>())
        private set

    fun refresh() {
        val url = getApplication<Application>().getString(R.string.weather_url)
        loading = true
        viewModelScope.launch {
            // Any exception, such as a non-200 answer or text that is not JSON, ends as null, so a
            // failure leaves city and days empty instead of keeping the last forecast.
            val forecast = withContext(Dispatchers.IO) { runCatching { JSONObject(fetch(url)) } }.getOrNull()
            failed = forecast == null
            city = forecast?.optString("city").orEmpty()
            val items = forecast?.getJSONArray("days")
            days = (0 until (items?.length() ?: 0)).map { i ->
                val day = items!!.getJSONObject(i)
                WeatherDay(day.getString("date"), day.getString("weather"), day.getInt("low"), day.getInt("high"))
            }
            loading = false
        }
    }

    private fun fetch(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            // The status is checked before the body is read, so an error answer throws here and
            // never reaches the parser.
            check(connection.responseCode == HttpURLConnection.HTTP_OK) { "weather service answered ${connection.responseCode}" }
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }
}
