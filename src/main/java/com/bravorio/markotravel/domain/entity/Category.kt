/*
 * Immutable value grouping a category's id, code, localized title, color, order and modified flag.
 */
package com.bravorio.markotravel.domain.entity

data class Category(
    val id: Int,
    val code: String,
    val localizedTitle: String,
    val color: Int,
    val order: Int,
    val modified: Boolean
)
