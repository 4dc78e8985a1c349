/*
 * Readies the bank, then the progress store; callers run it before any repository read.
 */
package repository

import android.content.Context

/** Makes the question bank and the progress store ready; harmless when called again. */
object DataInitializer {
    fun initialize(context: Context) {
        PracticeRepository.init(context)
        ProgressSource.attach(context)
    }
}
