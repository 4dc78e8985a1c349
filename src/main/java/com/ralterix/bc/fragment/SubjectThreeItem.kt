/*
 * Immutable value holding a title, a text tag and an icon resource id.
 */
package com.ralterix.bc.fragment

internal data class SubjectThreeItem(
    val title: String,
    val tag: String,
    val iconRes: Int,
)
