/*
 * Loads the question bank and the tips once from an asset and serves them per subject, and keeps
 * the wrong-question book through ProgressSource. questionsBySubject doubles as the loaded flag,
 * so questions and tips stay empty until init has run. isCorrect sorts the chosen positions before
 * lettering them, so an answer must list its letters in ascending order: {2, 0} becomes "AC".
 * loadProgress joins stored ids with bank questions, and recordAnswer updates the book and its two
 * counters.
 */
package repository

import android.content.Context
import com.ralterix.bc.viewmodel.MemorizationTip
import data.ReviewToggles
import org.json.JSONObject

/** A question of the bank; type 1 single choice, 2 multiple choice, 3 true/false; answer as letters. */
data class Question(
    val id: Int,
    val type: Int,
    val text: String,
    val options: List<String>,
    val answer: String,
) {
    /** Compares the chosen option positions, as letters in order, with the answer. */
    fun isCorrect(chosen: Set<Int>): Boolean = chosen.sorted().joinToString("") { ('A' + it).toString() } == answer
}

/**
 * wrongQuestions holds the bank questions whose ids are in the book; wrongTypeByQuestion holds the
 * raw id-to-type entries, which may include ids the bank lacks.
 */
data class PracticeProgress(
    val wrongQuestions: List<Question>,
    val totalWrong: Int,
    val addedCount: Int,
    val wrongTypeByQuestion: Map<Int, Int>,
)

object PracticeRepository {
    /**
     * It is assigned last in init, so a parse that throws leaves it null and the next call tries
     * again.
     */
    private var questionsBySubject: Map<Int, List<Question>>? = null
    private var tipsBySubject: Map<Int, List<MemorizationTip>> = emptyMap()

    /** Reads the question bank asset on the first call only. */
    fun init(context: Context) {
        if (questionsBySubject != null) return
        // The whole asset is read into memory; a missing file or malformed JSON throws out of
        // init.
        val bank = JSONObject(context.assets.open("question_bank.json").bufferedReader().use { it.readText() })
        val questions = HashMap<Int, List<Question>>()
        val tips = HashMap<Int, List<MemorizationTip>>()
        // Top-level keys are subject numbers as text, e.g. "1"; a key that is not a number throws
        // in toInt.
        for (key in bank.keys()) {
            val subject = bank.getJSONObject(key)
            val items = subject.getJSONArray("questions")
            questions[key.toInt()] = (0 until items.length()).map { i ->
                val q = items.getJSONObject(i)
                val options = q.getJSONArray("options")
                Question(q.getInt("id"), q.getInt("type"), q.getString("text"),
                    (0 until options.length()).map { options.getString(it) }, q.getString("answer"))
            }
            val tipItems = subject.getJSONArray("tips")
            tips[key.toInt()] = (0 until tipItems.length()).map { i ->
                val t = tipItems.getJSONObject(i)
                MemorizationTip(t.getString("title"), t.getString("content"))
            }
        }
        tipsBySubject = tips
        questionsBySubject = questions
    }

    /**
     * An unknown subject or an unloaded bank gives an empty list.
     */
    fun questions(subject: Int): List<Question> = questionsBySubject?.get(subject).orEmpty()

    fun tips(subject: Int): List<MemorizationTip> = tipsBySubject[subject].orEmpty()

    fun loadProgress(subject: Int): PracticeProgress {
        val entries = ProgressSource.wrongEntries(subject)
        val byId = questions(subject).associateBy { it.id }
        // Ids without a bank question are dropped from wrongQuestions but kept in the entries.
        return PracticeProgress(entries.keys.mapNotNull { byId[it] }, ProgressSource.totalWrong(subject),
            ProgressSource.addedCount(subject), entries)
    }

    /**
     * A wrong answer counts in the total and adds the question when it is not in the book yet; a
     * right one removes it while the subject's review switch is on.
     */
    fun recordAnswer(subject: Int, question: Question, correct: Boolean) {
        // entries is changed in place and saved only when something changed.
        val entries = ProgressSource.wrongEntries(subject)
        var totalWrong = ProgressSource.totalWrong(subject)
        var addedCount = ProgressSource.addedCount(subject)
        if (!correct) {
            totalWrong += 1
            // put returns null only for a new id, so addedCount counts first entries. A first
            // wrong answer to question 7 adds one to both counters; a second adds one only to
            // totalWrong.
            if (entries.put(question.id, question.type) == null) addedCount += 1
        } else if (!ReviewToggles.isEnabled(subject) || entries.remove(question.id) == null) {
            return
        }
        ProgressSource.save(subject, entries, totalWrong, addedCount)
    }
}
