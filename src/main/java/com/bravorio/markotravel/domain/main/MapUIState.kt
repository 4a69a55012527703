/*
 * Settings shared by every map state: zoom, grouping, map file and language.
 */
package com.bravorio.markotravel.domain.main

interface MapUIState {
    val zoomLevel: MapZoomLevel
    val grouping: MapGrouping
    val mapResourceFileName: String
    val language: String
}
