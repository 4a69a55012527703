/*
 * Immutable settings-list row; equality compares all four fields.
 */
package com.bravorio.markotravel.ui.settings.lists

data class ListItem(
    val code: Int,
    val title: String,
    val description: String,
    val isActive: Boolean
)
