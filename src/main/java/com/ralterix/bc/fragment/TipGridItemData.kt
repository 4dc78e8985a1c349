/*
 * Immutable value pairing a MemorizationTip with its display title, caption and icon resource id.
 */
package com.ralterix.bc.fragment

import com.ralterix.bc.viewmodel.MemorizationTip

internal data class TipGridItemData(
    val tip: MemorizationTip,
    val displayTitle: String,
    val caption: String,
    val iconRes: Int,
)
