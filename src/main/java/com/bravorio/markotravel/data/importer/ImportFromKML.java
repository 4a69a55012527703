/*
 * Reads KML text, as written by ExportToKml, back into categories and land assignments. execute
 * parses it with TikXml, then importCategories walks the GFStatus folder, creating or recoloring
 * local categories by title and recording in statuses which local id each file id maps to.
 * updateLandCategories then walks the GFSubject folder and applies each placemark's status_id
 * through that map. The steps must run in this order, because the second reads the map the first
 * fills and does nothing while it is still null.
 */
package com.bravorio.markotravel.data.importer;

import android.graphics.Color;
import android.text.TextUtils;

import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.data.model.kml.Data;
import com.bravorio.markotravel.data.model.kml.ExtendedData;
import com.bravorio.markotravel.data.model.kml.Folder;
import com.bravorio.markotravel.data.model.kml.Kml;
import com.bravorio.markotravel.data.model.kml.PlaceMark;
import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.util.ColorUtil;
import com.tickaroo.tikxml.TikXml;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;

import rx.observables.BlockingObservable;

public class ImportFromKML {

    private DataAdapter dataAdapter;
    private String xml;
    private TikXml parser;

    // Maps the status id stored in the file to the local category id
    private Map<String, Integer> statuses;

    public ImportFromKML(DataAdapter dataAdapter, String xml) {
        this.dataAdapter = dataAdapter;
        this.xml = xml;
        // Unknown XML elements are ignored instead of failing the parse.
        parser = new TikXml.Builder()
                .exceptionOnUnreadXml(false)
                .build();
    }

    public void execute() throws Exception {
        Buffer buffer = new Buffer().writeUtf8(xml);
        // A parse error propagates out of execute before any data is changed.
        Kml kml = parser.read(buffer, Kml.class);
        importCategories(kml);
        updateLandCategories(kml);
    }

    private void importCategories(Kml kml) {

        List<Category> categories = BlockingObservable.from(dataAdapter.getCategories()).first();

        Folder statusesFolder = findFolderByName(kml.document.folders, "GFStatus");
        if (statusesFolder == null) return;
        if (statusesFolder.placeMarks == null || statusesFolder.placeMarks.isEmpty()) return;

        statuses = new HashMap<>(statusesFolder.placeMarks.size());

        for (PlaceMark statusMark : statusesFolder.placeMarks) {
            String name = statusMark.name;
            if (TextUtils.isEmpty(name)) continue;

            String colorString = findColor(statusMark);
            int color = parseColor(colorString);

            // Matches by localized title, ignoring case, against the list loaded above; a missing
            // category is created and then read back by title to get its new id, while an existing
            // one is updated only when its color differs.
            Category category = findCategoryByName(categories, name);
            if (category == null) {
                dataAdapter.createCategory(name, color).toBlocking().first();
                category = BlockingObservable.from(dataAdapter.getCategoryByTitle(name)).first();
            } else if (category.getColor() != color) {
                dataAdapter.updateCategoryColor(category.getId(), color).toBlocking().first();
            }

            // Keyed by the placemark description, which the exporter fills with the source
            // category id, so "3" maps to the id of the matching local category.
            statuses.put(statusMark.description, category.getId());
        }
    }

    private void updateLandCategories(Kml kml) {
        Folder subjectsFolder = findFolderByName(kml.document.folders, "GFSubject");
        if (statuses == null) return;
        if (subjectsFolder == null) return;
        if (subjectsFolder.placeMarks == null || subjectsFolder.placeMarks.isEmpty()) return;

        for (PlaceMark subjectMark : subjectsFolder.placeMarks) {
            ExtendedData extendedData = subjectMark.extendedData;
            if (extendedData == null || extendedData.dataList == null || extendedData.dataList.isEmpty())
                continue;

            String code = null;
            String statusId = null;
            for (Data data : extendedData.dataList) {
                // Keys match ignoring case; a later entry with the same key overwrites an earlier
                // one.
                if ("code".equalsIgnoreCase(data.name)) {
                    code = data.value;
                } else if ("status_id".equalsIgnoreCase(data.name)) {
                    statusId = data.value;
                }
            }

            // Skips placemarks with no code, no status id, or a status id absent from the file's
            // GFStatus folder.
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(statusId) || !statuses.containsKey(statusId))
                continue;

            Integer id = statuses.get(statusId);

            if (id != null && code != null && subjectMark.description != null && subjectMark.name != null) {
                dataAdapter.updateCategoryFor(code, subjectMark.name, subjectMark.description, id);
            }
        }
    }

    /**
     * Returns the first folder whose name matches exactly, case included, or null; the list itself
     * must not be null.
     */
    private Folder findFolderByName(List<Folder> folders, String name) {
        for (Folder folder : folders) {
            if (name.equals(folder.name)) {
                return folder;
            }
        }
        return null;
    }

    private Category findCategoryByName(List<Category> categories, String name) {
        for (Category category : categories) {
            if (name.equalsIgnoreCase(category.getLocalizedTitle())) {
                return category;
            }
        }
        return null;
    }

    private String findColor(PlaceMark statusMark) {
        ExtendedData extendedData = statusMark.extendedData;
        if (extendedData == null || extendedData.dataList == null || extendedData.dataList.isEmpty()) return null;

        for (Data data : extendedData.dataList) {
            if ("color".equalsIgnoreCase(data.name)) {
                return data.value;
            }
        }
        return null;
    }

    /**
     * Any exception from ColorUtil yields Color.RED instead of failing the import.
     */
    private int parseColor(String colorString) {
        try {
            return ColorUtil.parseColorString(colorString);
        } catch (Exception ignored) {
        }
        return Color.RED;
    }
}
