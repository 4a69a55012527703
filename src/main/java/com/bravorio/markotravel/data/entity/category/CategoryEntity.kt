/*
 * Room row of the categories table; categoryId is a plain primary key that callers must supply.
 */
package com.bravorio.markotravel.data.entity.category

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey
    val categoryId: Int,
    val code: String,
    val localizedTitle: String,
    val color: Int,
    val ord: Int,
    val modified: Boolean
)
