/*
 * Reads and writes the switch through ProgressSource; PracticeRepository.recordAnswer checks it on
 * each right answer.
 */
package data

import repository.ProgressSource

/** The per-subject switch "答对后自动移除错题", off until set. */
object ReviewToggles {
    fun isEnabled(subject: Int): Boolean = ProgressSource.isReviewEnabled(subject)

    fun setEnabled(subject: Int, enabled: Boolean) = ProgressSource.setReviewEnabled(subject, enabled)
}
