/*
 * Converts between the categories row and the domain Category field by field, renaming categoryId
 * to id and ord to order, so a round trip gives an equal value.
 */
@file:JvmName("CategoryEntityKt")

package com.bravorio.markotravel.data.entity.category

import com.bravorio.markotravel.domain.entity.Category

fun CategoryEntity.toDomain() = Category(
    id = categoryId,
    code = code,
    localizedTitle = localizedTitle,
    color = color,
    order = ord,
    modified = modified
)

fun Category.toEntity() = CategoryEntity(
    categoryId = id,
    code = code,
    localizedTitle = localizedTitle,
    color = color,
    ord = order,
    modified = modified
)
