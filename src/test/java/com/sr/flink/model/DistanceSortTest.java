/*
 * Checks that the five distance comparators order items by the numeric value of their string
 * distance fields. One JSON list holding the distances "10.5" and "9" is parsed into four response
 * models, and each is sorted with its comparator; the entry with "9" must come first. Town entries
 * are built by hand and checked the same way, with "20.25" expected ahead of "100".
 */
package com.sr.flink.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class DistanceSortTest {

    @Test
    public void sortsCompareDistancesAsNumbers() {
        Gson gson = new Gson();
        String one = "{distance:'10.5',towns:[],establishments_details:{distance:'10.5'}}";
        String two = "{distance:'9',towns:[],establishments_details:{distance:'9'}}";
        // Each entry sets both the top-level distance and the nested
        // establishments_details.distance, so the one string parses into all four model classes
        // whichever field a comparator reads.
        String list = "{data:[" + one + "," + two + "]}";

        List<CountryListData.Data> countries = gson.fromJson(list, CountryListData.class).data;
        Collections.sort(countries, new DistanceCountrySort());
        // Text order would put "10.5" first because '1' sorts before '9', so "9" coming first
        // shows the comparator compares the values as numbers.
        assertEquals("9", countries.get(0).distance);

        List<EstablishmentData.Data> places = gson.fromJson(list, EstablishmentData.class).data;
        Collections.sort(places, new DistanceEstablishmentSort());
        assertEquals("9", places.get(0).distance);

        List<EventsData.Data> events = gson.fromJson(list, EventsData.class).data;
        Collections.sort(events, new DistanceEventSort());
        assertEquals("9", events.get(0).establishments_details.distance);

        List<SpecialData.Data> specials = gson.fromJson(list, SpecialData.class).data;
        Collections.sort(specials, new DistanceSpecialSort());
        assertEquals("9", specials.get(0).establishments_details.distance);

        CountryListData.TownData far = countries.get(0).new TownData();
        CountryListData.TownData near = countries.get(0).new TownData();
        far.distance = "100";
        near.distance = "20.25";
        List<CountryListData.TownData> towns = new java.util.ArrayList<>(List.of(far, near));
        Collections.sort(towns, new DistanceTownSort());
        assertEquals(near, towns.get(0));
    }
}
