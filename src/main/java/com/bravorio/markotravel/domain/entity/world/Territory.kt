/*
 * One territory with code, titles, numeric type and parent id.
 */
package com.bravorio.markotravel.domain.entity.world

data class Territory(
    val id: Int,
    val code: String,
    val title: String,
    val localizedTitle: String,
    val type: Int,
    val parentId: Int,
)
