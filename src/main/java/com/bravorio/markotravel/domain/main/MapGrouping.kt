/*
 * Map grouping modes tied to numeric positions; unknown positions fall back to REGION instead of
 * failing.
 */
package com.bravorio.markotravel.domain.main

enum class MapGrouping(val position: Int) {

    REGION(0),
    CATEGORY(1);

    companion object {
        fun fromInt(code: Int): MapGrouping {
            return values().find { it.position == code } ?: REGION
        }
    }
}
