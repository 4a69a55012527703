/*
 * Room result that pairs a category row with the lands linked to it through categoriesLands,
 * matched on the link table's categoryId and landId.
 */
package com.bravorio.markotravel.data.entity.category

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

import com.bravorio.markotravel.data.entity.country.LandEntity

data class CategoryWithLandsEntity(
    @Embedded val category: CategoryEntity,
    @Relation(
        parentColumn = "categoryId",
        entityColumn = "landId",
        associateBy = Junction(CategoryLandCrossRef::class)
    )
    val lands: List<LandEntity>
)
