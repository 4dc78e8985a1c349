/*
 * Keeps the home tab's selection and data in Compose state, so HomeScreen redraws when they
 * change; questions and tips change only through loadQuestions.
 */
package com.ralterix.bc.viewmodel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import repository.DataInitializer
import repository.PracticeRepository
import repository.Question

/** The home tab's state: the selected subject (1 to 4), its questions and its tips. */
class SubjectViewModel : ViewModel() {
    var selectedSubject by mutableIntStateOf(1)
    var questions by mutableStateOf(emptyList<Question>())
        private set
    var tips by mutableStateOf(emptyList<MemorizationTip>())
        private set

    /**
     * Reads selectedSubject when called, so set it first. initialize runs on every call, but only
     * the first reads the bank, and a subject the bank lacks gives empty lists.
     */
    fun loadQuestions(context: Context) {
        DataInitializer.initialize(context)
        questions = PracticeRepository.questions(selectedSubject)
        tips = PracticeRepository.tips(selectedSubject)
    }
}
