/*
 * Immutable value holding a title, tag resource id, description, footer and icon resource id.
 */
package com.ralterix.bc.fragment

internal data class SubjectTwoItem(
    val title: String,
    val tagRes: Int,
    val desc: String,
    val footer: String,
    val iconRes: Int,
)
