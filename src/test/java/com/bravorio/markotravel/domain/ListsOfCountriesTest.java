/*
 * Checks how many territories each ListOfCountries counts in a small fixed world, both across the
 * world and within one segment. The world is rebuilt for each list, so only the list differs
 * between the checks.
 */
package com.bravorio.markotravel.domain;

import static org.junit.Assert.assertEquals;

import com.bravorio.markotravel.domain.entity.ListOfCountries;
import com.bravorio.markotravel.domain.entity.world.Segment;
import com.bravorio.markotravel.domain.entity.world.SegmentHeader;
import com.bravorio.markotravel.domain.entity.world.Territory;
import com.bravorio.markotravel.domain.entity.world.World;
import com.bravorio.markotravel.domain.entity.world.WorldType;
import com.bravorio.markotravel.domain.main.MainUIState;
import com.bravorio.markotravel.domain.main.MapGrouping;
import com.bravorio.markotravel.domain.main.MapZoomLevel;

import org.junit.Test;

import java.util.List;

/** The lists of countries: which territories each counts. */
public class ListsOfCountriesTest {

    /**
     * The code also fills the three title fields, so only the id, code and type set the test's
     * territories apart.
     */
    static Territory territory(int id, String code, int type) {
        return new Territory(id, code, code, code, type, 0);
    }

    /**
     * Six territories in two segments: Europe holds types 1, 2, 6 and 3, and Asia holds types 4
     * and 8.
     */
    static MainUIState.WorldUIState world(ListOfCountries list) {
        Segment europe = new Segment(new SegmentHeader(1, "Europe", "Europe", 0), List.of(
                territory(1, "FR", 1), territory(2, "VA", 2), territory(3, "GI", 6), territory(4, "BV", 3)));
        Segment asia = new Segment(new SegmentHeader(2, "Asia", "Asia", 0), List.of(
                territory(5, "TW", 4), territory(6, "CP", 8)));
        return new MainUIState.WorldUIState(MapZoomLevel.WORLD, MapGrouping.REGION, "map", "en",
                WorldType.GENERAL, new World(1, "world", "World", "World", List.of(europe, asia)), list);
    }

    @Test
    public void eachListCountsItsTypesAndTheWiderListsMore() {
        // The counts rise 1, 3, 4, 5, 6 from the narrowest list to the widest, so each list takes
        // in more of the six types.
        assertEquals(1, world(ListOfCountries.MEMBER_UN).getTerritoriesCount());
        assertEquals(3, world(ListOfCountries.UNRECOGNIZED_STATES).getTerritoriesCount());
        assertEquals(4, world(ListOfCountries.TERRITORIES_WITH_POPULATION).getTerritoriesCount());
        assertEquals(5, world(ListOfCountries.TERRITORIES_WITHOUT_POPULATION).getTerritoriesCount());
        assertEquals(6, world(ListOfCountries.OTHER_TERRITORIES).getTerritoriesCount());
        // The club lists count their whole world.
        assertEquals(6, world(ListOfCountries.TRAVELERS_CLUB_TERRITORIES).getTerritoriesCount());
        MainUIState.WorldUIState sovereign = world(ListOfCountries.UNRECOGNIZED_STATES);
        // Segment 1 is Asia, with two territories, and only one of them counts under this list.
        assertEquals(1, sovereign.getTerritoriesCountIn(sovereign.getWorld().getSegments().get(1)));
    }
}
