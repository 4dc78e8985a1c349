/*
 * Wraps a lifecycle owner and an observer as a DisposableEffectResult, so a Compose
 * DisposableEffect can remove that observer from the owner's lifecycle when disposed.
 */
package com.ralterix.bc.fragment

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverHandle(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
