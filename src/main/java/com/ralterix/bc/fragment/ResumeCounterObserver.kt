package com.ralterix.bc.fragment

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Adds one on every ON_RESUME, so anything reading the state recomposes whenever the owner
 * resumes.
 */
// 每次页面恢复时计数加一
private class ResumeCounterObserver(
    private val state: MutableState<Int>
) : LifecycleEventObserver {
    override fun onStateChanged(
        owner: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // Only ON_RESUME counts; adding this to an already resumed owner still counts once through
        // catch-up events.
        if (event == Lifecycle.Event.ON_RESUME) {
            state.value = state.value + 1
        }
    }
}
