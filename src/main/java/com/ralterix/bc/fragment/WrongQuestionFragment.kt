package com.ralterix.bc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import repository.DataInitializer

class WrongQuestionFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before onCreateView, so the data is ready before the Compose screen is
        // first built.
        DataInitializer.initialize(this.requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The ComposeView hosts the whole Compose UI inside the fragment's view.
        return ComposeView(requireContext()).apply {
            setContent {
                WrongQuestionScreen()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): WrongQuestionFragment {
            return WrongQuestionFragment()
        }
    }
}
