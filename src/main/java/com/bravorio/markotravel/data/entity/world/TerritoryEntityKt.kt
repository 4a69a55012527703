/*
 * Copies every column of a territory row, in declaration order, into a domain Territory unchanged.
 */
@file:JvmName("TerritoryEntityKt")

package com.bravorio.markotravel.data.entity.world

import com.bravorio.markotravel.domain.entity.world.Territory

fun TerritoryEntity.toDomain(): Territory {
    return Territory(
        territoryId,
        code,
        title,
        localizedTitle,
        type,
        parentId
    )
}
