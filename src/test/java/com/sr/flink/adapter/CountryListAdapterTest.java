/*
 * Checks the country list adapter's search without any Android screen: countries come from Gson,
 * and the adapter is rendered as "Country: town town;" so that each filter result is a single
 * string. Filtering keeps towns whose names contain the text, ignoring case, and drops countries
 * left with no towns.
 */
package com.sr.flink.adapter;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.sr.flink.model.CountryListData;

import org.junit.Test;

public class CountryListAdapterTest {

    /** Each country shown, with its towns. */
    public static String shown(CountryListAdapter adapter) {
        StringBuilder text = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            text.append(((CountryListData.Data) adapter.getGroup(g)).country_name).append(":");
            for (int c = 0; c < adapter.getChildrenCount(g); c++)
                text.append(" ").append(((CountryListData.TownData) adapter.getChild(g, c)).town_name);
            text.append(";");
        }
        return text.toString();
    }

    @Test
    public void filterKeepsMatchingTownsIgnoringCaseAndTheirCountries() {
        CountryListData countries = new Gson().fromJson("{data:["
                + "{country_name:'South Africa',towns:[{town_name:'Aberdeen'},{town_name:'Knysna'}]},"
                + "{country_name:'Namibia',towns:[{town_name:'Windhoek'}]},"
                + "{country_name:'Lesotho',towns:[]}]}", CountryListData.class);
        // A null context is enough here, because only the adapter's data methods are called.
        CountryListAdapter adapter = new CountryListAdapter(null, countries.data);
        // Unfiltered, an empty country still shows, as "Lesotho:;".
        String all = "South Africa: Aberdeen Knysna;Namibia: Windhoek;Lesotho:;";
        assertEquals(all, shown(adapter));

        // "BER" finds Aberdeen despite case; Knysna, Namibia and the empty Lesotho drop out.
        adapter.filterData("BER");
        assertEquals("South Africa: Aberdeen;", shown(adapter));
        // "k" is in both Knysna and Windhoek, so two countries remain.
        adapter.filterData("k");
        assertEquals("South Africa: Knysna;Namibia: Windhoek;", shown(adapter));
        adapter.filterData("zz");
        assertEquals("", shown(adapter));

        // A re-sorted list keeps the search that is typed.
        adapter.filterData("wind");
        adapter.setItems(countries.data);
        assertEquals("Namibia: Windhoek;", shown(adapter));

        // An empty filter restores every country, including Lesotho with no towns.
        adapter.filterData("");
        assertEquals(all, shown(adapter));
    }
}
