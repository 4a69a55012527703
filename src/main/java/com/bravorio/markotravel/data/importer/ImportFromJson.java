/*
 * Applies category assignments from JSON text: each object in the array under key l gives a
 * category code under v and a code under c, and entries whose category code is known locally are
 * stored through updateCategoryFor.
 */
package com.bravorio.markotravel.data.importer;

import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.domain.entity.Category;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.observables.BlockingObservable;

@Deprecated
public class ImportFromJson {

    private String json;
    private DataAdapter dataAdapter;

    public ImportFromJson(DataAdapter dataAdapter, String json) {
        this.dataAdapter = dataAdapter;
        this.json = json;
    }

    public void execute() throws JSONException {
        JSONObject data = new JSONObject(json);

        List<Category> statusList = BlockingObservable.from(dataAdapter.getCategories()).first();

        // Maps category code to id; when two categories share a code, the later one wins.
        HashMap<String, Integer> statusIds = new HashMap<>();

        for (Category status : statusList) {
            statusIds.put(status.getCode(), status.getId());
        }

        // A missing key makes getJSONArray or getString throw JSONException, stopping the import;
        // entries already applied stay applied.
        JSONArray landCodeArray = data.getJSONArray("l");

        for (int i = 0; i < landCodeArray.length(); i++) {

            JSONObject entry = landCodeArray.getJSONObject(i);
            String categoryCode = entry.getString("v");
            // Entries whose code matches no local category are skipped.
            Integer statusId = statusIds.get(categoryCode);
            if (statusId != null) {
                String countryCode = entry.getString("c");
                dataAdapter.updateCategoryFor(countryCode, statusId);
            }
        }
    }
}
