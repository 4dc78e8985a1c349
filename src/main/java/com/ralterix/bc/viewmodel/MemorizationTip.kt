/*
 * A subject's tip from the bank: a title shown in TipGrid, and content shown when the cell is
 * tapped.
 */
package com.ralterix.bc.viewmodel

data class MemorizationTip(
    val title: String,
    val content: String,
)
