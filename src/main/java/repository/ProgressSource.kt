/*
 * Keeps practice progress per subject in one private preferences file, under keys that end in the
 * subject number. attach must run first, because every read and write goes through the store
 * getter, and that getter throws until attach has run. save and wrongEntries belong together: save
 * writes the map as "id:type" pairs joined by commas, with both counters, in one edit, and
 * wrongEntries reads them back in the same order.
 */
package repository

import android.content.Context
import android.content.SharedPreferences

/**
 * The SharedPreferences store of practice progress, per subject: the wrong question ids with their
 * type in the order they were added, the total of wrong answers, how many questions were ever
 * added, and the review switches.
 */
object ProgressSource {
    private var preferences: SharedPreferences? = null

    /** Binds the store to the application's preferences; calling it again rebinds it. */
    fun attach(context: Context) {
        // The application context is stored, so keeping it in this object does not keep an
        // activity alive.
        preferences = context.applicationContext.getSharedPreferences("practice_progress", Context.MODE_PRIVATE)
    }

    private val store: SharedPreferences
        get() = preferences ?: error("ProgressSource.attach(context) was not called")

    /** Question id to question type, in the order the questions were added. */
    fun wrongEntries(subject: Int): LinkedHashMap<Int, Int> {
        val entries = LinkedHashMap<Int, Int>()
        // A missing key gives an empty string, which splits into one empty piece that the filter
        // drops, so the map comes back empty; "102:3,101:1" gives {102=3, 101=1}.
        store.getString("wrong_$subject", "")!!.split(',').filter { it.isNotEmpty() }.forEach {
            entries[it.substringBefore(':').toInt()] = it.substringAfter(':').toInt()
        }
        return entries
    }

    fun totalWrong(subject: Int): Int = store.getInt("total_wrong_$subject", 0)

    fun addedCount(subject: Int): Int = store.getInt("added_$subject", 0)

    fun save(subject: Int, entries: Map<Int, Int>, totalWrong: Int, addedCount: Int) {
        // The pairs are joined in the map's iteration order, so passing a LinkedHashMap keeps the
        // order in which questions were added.
        store.edit()
            .putString("wrong_$subject", entries.entries.joinToString(",") { "${it.key}:${it.value}" })
            .putInt("total_wrong_$subject", totalWrong)
            .putInt("added_$subject", addedCount)
            .apply()
    }

    fun isReviewEnabled(subject: Int): Boolean = store.getBoolean("review_$subject", false)

    fun setReviewEnabled(subject: Int, enabled: Boolean) {
        store.edit().putBoolean("review_$subject", enabled).apply()
    }
}
