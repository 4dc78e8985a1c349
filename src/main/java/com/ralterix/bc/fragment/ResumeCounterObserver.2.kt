package com.ralterix.bc.fragment

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Adds one on every ON_RESUME, so anything reading the state recomposes whenever the owner
 * resumes.
 */
private class ResumeCounterObserver(
    private val resumeCountState: MutableState<Int>,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            resumeCountState.value = resumeCountState.value + 1
        }
    }
}
