/*
 * Integer codes in two separate groups, Political and Subject, each group with its own numbering.
 */
package com.bravorio.markotravel.data;

public final class Type {

    public final class Political {

        /**
         * Sits below the other Political codes, which run from 0 to 5.
         */
        public static final int TYPE_MAP = -1;

        /**
         * The same names carry different numbers in Subject, for example TYPE_MEMBER_UN is 0 here
         * and 1 there, so a value must be read against its own group.
         */
        public static final int TYPE_MEMBER_UN = 0;
        public static final int TYPE_UNRECOGNIZED_STATES = 1;
        public static final int TYPE_TERRITORIES_WITH_POPULATION = 2;
        public static final int TYPE_TERRITORIES_WITHOUT_POPULATION = 3;
        public static final int TYPE_OTHER_TERRITORIES = 4;
        public static final int TYPE_TRAVELERS_CLUB_TERRITORIES = 5;
    }

    public final class Subject {

        public static final int TYPE_UNDEFINED = 0;
        public static final int TYPE_MEMBER_UN = 1;
        public static final int TYPE_OBSERVER_UN = 2;
        public static final int TYPE_AR_WITHOUT_POPULATION = 3;
        public static final int TYPE_STATE_WITH_UNDETERMINED_STATUS = 4;
        /**
         * No Subject code uses 5; the values go from 4 to 6.
         */
        public static final int TYPE_AR_WITH_POPULATION = 6;
        public static final int TYPE_TERRITORY_WITH_SPECIAL_STATUS = 7;
        public static final int TYPE_OTHER_TERRITORIES = 8;
        public static final int TYPE_TRAVELERS_CLUB_TERRITORIES = 9;
    }
}
