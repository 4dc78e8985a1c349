package com.valbelix.setting

import androidx.fragment.app.Fragment

/** The settings fragments' base. */
open class BaseFragment : Fragment()
