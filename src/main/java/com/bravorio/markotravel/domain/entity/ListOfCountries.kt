package com.bravorio.markotravel.domain.entity

import com.bravorio.markotravel.data.Type.Subject

/**
 * A list of countries counts the territories whose type is in types (all when null), less the
 * excluded codes. The code is what the preferences store; the declaration order is the order the
 * lists are shown in.
 */
enum class ListOfCountries(val code: Int, val types: List<Int>?, val excluded: List<String> = emptyList()) {

    MEMBER_UN(0, listOf(Subject.TYPE_MEMBER_UN)),
    UNRECOGNIZED_STATES(1, listOf(Subject.TYPE_MEMBER_UN, Subject.TYPE_OBSERVER_UN,
            Subject.TYPE_STATE_WITH_UNDETERMINED_STATUS)),
    TERRITORIES_WITH_POPULATION(2, UNRECOGNIZED_STATES.types!! + Subject.TYPE_AR_WITH_POPULATION),
    TERRITORIES_WITH_POPULATION_EXTRA(6, TERRITORIES_WITH_POPULATION.types!! + Subject.TYPE_TERRITORY_WITH_SPECIAL_STATUS),
    TERRITORIES_WITHOUT_POPULATION(3, TERRITORIES_WITH_POPULATION_EXTRA.types!! + Subject.TYPE_AR_WITHOUT_POPULATION),
    OTHER_TERRITORIES(4, TERRITORIES_WITHOUT_POPULATION.types!! + Subject.TYPE_OTHER_TERRITORIES),
    TRAVELERS_CLUB_TERRITORIES(5, null),
    DANISH_CLUB_TERRITORIES(7, null);

    companion object {
        /**
         * An unknown code falls back to MEMBER_UN.
         */
        fun fromInt(code: Int): ListOfCountries = values().find { it.code == code } ?: MEMBER_UN

        /**
         * The row index of the list with this code.
         */
        fun positionOf(code: Int): Int = fromInt(code).ordinal
    }
}
