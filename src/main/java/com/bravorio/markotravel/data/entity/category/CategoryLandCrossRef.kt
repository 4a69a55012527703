/*
 * Links a category to a land once per pair; countryId is stored but is not part of the key.
 */
package com.bravorio.markotravel.data.entity.category

import androidx.room.Entity

@Entity(tableName = "categoriesLands", primaryKeys = ["categoryId", "landId"])
data class CategoryLandCrossRef(
    val categoryId: Int,
    val landId: Int,
    val countryId: Int
)
