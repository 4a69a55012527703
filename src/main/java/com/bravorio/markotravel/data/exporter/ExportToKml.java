/*
 * Exports categories and the territories and lands assigned to them as KML, then packs that into a
 * zip in the app cache. execute fetches categories, builds a Kml tree with the folders from
 * makeCategoriesFolder and makeLandCategoriesFolder, serializes it into doc.kml and passes that
 * file to makeZipFrom. Category placemarks carry the category id in their description, and each
 * territory or land placemark points back to it through a status_id entry, which is how
 * ImportFromKML maps file ids to local categories.
 */
package com.bravorio.markotravel.data.exporter;

import android.content.Context;

import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.data.model.kml.Data;
import com.bravorio.markotravel.data.model.kml.Doc;
import com.bravorio.markotravel.data.model.kml.ExtendedData;
import com.bravorio.markotravel.data.model.kml.Folder;
import com.bravorio.markotravel.data.model.kml.Kml;
import com.bravorio.markotravel.data.model.kml.PlaceMark;
import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.domain.entity.VisitedLands;
import com.bravorio.markotravel.domain.entity.VisitedTerritories;
import com.bravorio.markotravel.domain.entity.country.Country;
import com.bravorio.markotravel.domain.entity.country.Land;
import com.bravorio.markotravel.domain.entity.world.Territory;
import com.bravorio.markotravel.util.ColorUtil;
import com.tickaroo.tikxml.TikXml;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okio.Buffer;

import rx.Observable;
import rx.observables.BlockingObservable;

public class ExportToKml {

    private DataAdapter dataAdapter;
    private Context context;
    private TikXml kmlWriter;

    public ExportToKml(DataAdapter dataAdapter, Context context) {
        this.dataAdapter = dataAdapter;
        this.context = context;
        // The writer adds an XML declaration, does not fail on unread XML, and is built once and
        // reused by every execute call.
        kmlWriter = new TikXml.Builder()
                .exceptionOnUnreadXml(false)
                .writeDefaultXmlDeclaration(true)
                .build();
    }

    public Observable<File> execute() {
        // Emits exactly one item and then completes: the zip file on success, or null if any step
        // throws, so subscribers must check for null rather than wait for onError.
        return Observable.create(s -> {
            try {
                File cacheDir = context.getCacheDir();
                File kml = new File(cacheDir, "doc.kml");
                OutputStream output = new FileOutputStream(kml);
                // Blocks the subscribing thread until the categories observable yields its first
                // list.
                List<Category> categories = BlockingObservable.from(dataAdapter.getCategories()).first();

                Kml document = new Kml();
                document.document = new Doc();
                document.document.folders = new ArrayList<>();
                document.document.folders.add(makeCategoriesFolder(categories));
                document.document.folders.add(makeLandCategoriesFolder());

                // TikXml serializes into an in-memory okio Buffer, whose whole content is written
                // to doc.kml in one call; an older doc.kml is replaced because FileOutputStream
                // truncates.
                Buffer buffer = new Buffer();
                kmlWriter.write(buffer, document);
                output.write(buffer.readByteArray());
                output.flush();
                output.close();

                s.onNext(makeZipFrom(kml));

            } catch (Exception e) {
                e.printStackTrace();
                s.onNext(null);
            }
            s.onCompleted();
        });
    }

    /**
     * One placemark per category: localized title as name, numeric id as description, color string
     * under key color; a category with id 3 gets description "3", which land placemarks then use
     * as status_id.
     */
    private Folder makeCategoriesFolder(List<Category> categories) {
        Folder folder = new Folder();
        folder.name = "GFStatus";
        folder.placeMarks = new ArrayList<>(categories.size());
        for (Category category : categories) {
            PlaceMark placeMark = new PlaceMark();
            placeMark.name = category.getLocalizedTitle();
            placeMark.description = String.valueOf(category.getId());
            placeMark.extendedData = new ExtendedData();
            placeMark.extendedData.dataList = new ArrayList<>(1);
            Data statusColor = new Data();
            statusColor.name = "color";
            statusColor.value = ColorUtil.colorToString(category.getColor());
            placeMark.extendedData.dataList.add(statusColor);
            folder.placeMarks.add(placeMark);
        }
        return folder;
    }

    /**
     * Each territory and land of every visited group becomes a placemark with its code and its
     * group's category id. The capacity counts groups, not items, so it is only a starting size.
     */
    private Folder makeLandCategoriesFolder() {
        List<VisitedTerritories> territories = dataAdapter.getVisitedTerritories();
        List<VisitedLands> lands = dataAdapter.getVisitedLands();
        Folder folder = new Folder();
        folder.name = "GFSubject";
        folder.placeMarks = new ArrayList<>(territories.size() + lands.size());
        for (VisitedTerritories visitedTerritories : territories) {
            for (Territory territory : visitedTerritories.getTerritories()) {
                PlaceMark placeMark = new PlaceMark();
                placeMark.name = territory.getTitle();
                // The fixed prefix World is joined to the title with no separator, so title X
                // gives WorldX.
                placeMark.description = String.format("%s%s", "World", territory.getTitle());
                placeMark.extendedData = new ExtendedData();
                placeMark.extendedData.dataList = new ArrayList<>(2);
                Data data = new Data();
                data.name = "code";
                data.value = territory.getCode();
                placeMark.extendedData.dataList.add(data);
                data = new Data();
                data.name = "status_id";
                data.value = String.valueOf(visitedTerritories.getCategory().getId());
                placeMark.extendedData.dataList.add(data);
                folder.placeMarks.add(placeMark);
            }
        }
        // Countries are cached so each one is loaded only once
        Map<Integer, Country> countryMap = new HashMap<>();
        for (VisitedLands visitedLands : lands) {
            for (Land land : visitedLands.getLands()) {
                PlaceMark placeMark = new PlaceMark();
                placeMark.name = land.getTitle();
                int countryId = land.getCountryId();
                if (!countryMap.containsKey(countryId)) {
                    countryMap.put(countryId, dataAdapter.getCountryById(countryId));
                }
                // Joins the country's header title and the land title directly, so country A and
                // land B give AB.
                placeMark.description = String.format("%s%s", countryMap.get(countryId).getHeader().getTitle(), land.getTitle());
                placeMark.extendedData = new ExtendedData();
                placeMark.extendedData.dataList = new ArrayList<>(2);
                Data data = new Data();
                data.name = "code";
                data.value = land.getCode();
                placeMark.extendedData.dataList.add(data);
                data = new Data();
                data.name = "status_id";
                data.value = String.valueOf(visitedLands.getCategory().getId());
                placeMark.extendedData.dataList.add(data);
                folder.placeMarks.add(placeMark);
            }
        }
        return folder;
    }

    /**
     * Copies doc.kml into a single-entry zip named markotravel.marko in the cache dir, 8192 bytes
     * at a time, overwriting any earlier archive, and returns it.
     */
    private File makeZipFrom(File kml) throws IOException {
        String path = kml.getAbsolutePath();
        File cacheDir = context.getCacheDir();
        File marko = new File(cacheDir, "markotravel.marko");
        ZipOutputStream output = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(marko)));
        try {
            byte[] data = new byte[8192];
            int count;
            FileInputStream fi = new FileInputStream(kml);
            BufferedInputStream origin = new BufferedInputStream(fi, 8192);
            try {
                // The entry name is the text after the last slash, here doc.kml, so the archive
                // holds no folders.
                ZipEntry entry = new ZipEntry(path.substring(path.lastIndexOf("/") + 1));
                output.putNextEntry(entry);
                while ((count = origin.read(data, 0, 8192)) != -1) {
                    output.write(data, 0, count);
                }
            } finally {
                origin.close();
            }
        } finally {
            // Closing the zip stream writes the archive's central directory, so it must happen
            // before the file is returned.
            output.close();
        }
        return marko;
    }
}
