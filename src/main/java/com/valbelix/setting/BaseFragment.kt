package com.valbelix.setting

import android.content.Context
import androidx.fragment.app.Fragment

/** The settings fragments' base: f() is the context their toasts and intents use. */
open class BaseFragment : Fragment() {
    fun f(): Context = requireContext()
}
