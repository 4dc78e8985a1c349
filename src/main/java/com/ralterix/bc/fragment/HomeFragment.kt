/*
 * Fragment whose view is a ComposeView showing HomeScreen over a SubjectViewModel. While the
 * composition's lifecycle owner is at least STARTED, it asks the view model to load questions, so
 * each return to the screen reloads them.
 */
package com.ralterix.bc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.repeatOnLifecycle
import com.ralterix.bc.viewmodel.SubjectViewModel

class HomeFragment : Fragment() {
    /**
     * The lazy lookup through ViewModelProvider(this) ties one SubjectViewModel to this fragment
     * and reuses it across configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this)[SubjectViewModel::class.java] }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val lifecycleOwner = LocalLifecycleOwner.current
                // Keyed on the lifecycle owner, so the effect restarts only if that owner changes,
                // not on every recomposition.
                LaunchedEffect(lifecycleOwner) {
                    // This starts the coroutine when the lifecycle is at least STARTED and cancels it when it's STOPPED.
                    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // Here context is the ComposeView's own context, taken from the apply
                        // receiver.
                        viewModel.loadQuestions(context) // 每次重入都刷新
                    }
                }
                HomeScreen(viewModel)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = HomeFragment()
    }
}
