/*
 * Map zoom levels; each MainUIState subtype defaults to its matching level.
 */
package com.bravorio.markotravel.domain.main

enum class MapZoomLevel {

    WORLD,
    COUNTRY;
}
