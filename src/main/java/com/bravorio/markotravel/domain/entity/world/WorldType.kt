/*
 * Fixed world kinds, each tied to a string code.
 */
package com.bravorio.markotravel.domain.entity.world

enum class WorldType(val code: String) {
    GENERAL("world"),
    TRAVELERS_CLUB("world324"),
    DANISH_CLUB("world_danish_club");
}
