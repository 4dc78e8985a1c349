/*
 * Renders a scrollable forecast screen from a WeatherViewModel and sends the back tap to
 * WeatherContentCallback, which finishes the hosting activity. The composable only reads
 * vm.loading, vm.failed, vm.city and vm.days; it never starts a load itself.
 */
package com.base.weatherlib.weather

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import viewmodel.WeatherViewModel

/** The 15-day forecast: a back control, the place, then a row per day; loading and failure are said. */
@Composable
fun Weather(vm: WeatherViewModel, callback: WeatherContentCallback) {
    // The whole column scrolls, so the back control and title scroll away with the day rows
    // instead of staying pinned.
    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFEAF4FB)).statusBarsPadding().verticalScroll(rememberScrollState())) {
        Row(modifier = Modifier.padding(16.dp)) {
            Text(text = "返回", fontSize = 16.sp, color = Color(0xFF2F80ED), modifier = Modifier.clickable { callback.onBack() })
            Text(text = "15天天气预报", fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 16.dp))
        }
        when {
            vm.loading -> Text(text = "加载中…", fontSize = 15.sp, color = Color(0xFF596579), modifier = Modifier.padding(20.dp))
            vm.failed -> Text(text = "天气加载失败，请稍后重试", fontSize = 15.sp, color = Color(0xFFE5533D), modifier = Modifier.padding(20.dp))
        }
        // An empty city hides the heading instead of leaving a blank padded line.
        if (vm.city.isNotEmpty()) {
            Text(text = vm.city, fontSize = 22.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp))
        }
        // Day rows are drawn whatever the flags say, so rows the view model already holds stay
        // visible under the loading or failure text.
        vm.days.forEach { day ->
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 3.dp).background(Color.White, RoundedCornerShape(10.dp)).padding(12.dp)) {
                Text(text = day.date, fontSize = 14.sp, modifier = Modifier.weight(1f))
                Text(text = day.weather, fontSize = 14.sp, modifier = Modifier.weight(1f))
                // The range puts low before high, e.g. low 3 and high 12 read "3° ~ 12°".
                Text(text = "${day.low}° ~ ${day.high}°", fontSize = 14.sp, color = Color(0xFF2F80ED))
            }
        }
    }
}
