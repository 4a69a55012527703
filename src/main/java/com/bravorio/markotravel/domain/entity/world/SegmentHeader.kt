/*
 * Holds a segment's id, titles and color as an Int.
 */
package com.bravorio.markotravel.domain.entity.world

data class SegmentHeader(
    val id: Int,
    val title: String,
    val localizedTitle: String,
    val color: Int,
)
