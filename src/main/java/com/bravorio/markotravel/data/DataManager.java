/*
 * Sits between the app and DatabaseHelper and PreferenceHelper, choosing which query or update to
 * run and shaping the results. The switch-based read methods pick a DatabaseHelper query by
 * whether the region or category string contains "World" and, if it does, by the integer from
 * PreferenceHelper.getListOfCountries, throwing UnsupportedOperationException for values outside 0
 * to 5. Category changes are written to two land sets, the main one and a parallel TravelersClub
 * one, with counterparts matched by land title or code and setting 5 deciding which side is
 * primary. updateCategories stores its lists in mAdd and mRemove before zipping, and the handler
 * field reads them back when the zip fires. loadInitialMapData rebuilds the whole dataset from
 * bundled plist resources, saving and restoring land categories around mDb.clear(), and the export
 * and import methods move land-to-category assignments through a JSON text.
 */
package com.bravorio.markotravel.data;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.bravorio.markotravel.R;
import com.bravorio.markotravel.data.local.DatabaseHelper;
import com.bravorio.markotravel.data.local.PreferenceHelper;
import com.bravorio.markotravel.data.model.Area;
import com.bravorio.markotravel.data.model.Category;
import com.bravorio.markotravel.data.model.Land;
import com.bravorio.markotravel.data.model.Region;
import com.bravorio.markotravel.data.model.land.LandAllInfo;
import com.bravorio.markotravel.data.model.land.LandForChange;
import com.bravorio.markotravel.data.model.land.LandForDetail;
import com.bravorio.markotravel.data.model.land.LandForMap;
import com.bravorio.markotravel.data.model.land.LandForSelect;
import com.bravorio.markotravel.di.ApplicationContext;
import com.bravorio.markotravel.util.ColorUtil;
import com.bravorio.markotravel.util.ParseUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func4;

import timber.log.Timber;

/**
 * Scoped as a singleton by the injector, so every caller shares this instance and with it the mAdd
 * and mRemove fields.
 */
@Singleton
public class DataManager {

    /**
     * Used for the content resolver, string resources, raw plist resources and the cache
     * directory.
     */
    private final Context mContext;
    private DatabaseHelper mDb;
    private PreferenceHelper mPref;

    /**
     * Written by updateCategories and read only by handler; they start empty so handler never sees
     * null before the first update.
     */
    private List<LandForChange> mAdd = new ArrayList<>();
    private List<LandForChange> mRemove = new ArrayList<>();

    @Inject
    public DataManager(@ApplicationContext Context context,
                       DatabaseHelper databaseHelper, PreferenceHelper preferenceHelper) {
        mContext = context;
        mDb = databaseHelper;
        mPref = preferenceHelper;
    }

    public Observable<List<Land>> getLands(String region) {
        return mDb.getLands(region);
    }

    /**
     * Only setting 5 reads the TravelersClub variant; every other value, including ones the switch
     * methods would reject, falls through to the main lookup.
     */
    public Observable<Land> getLandById(long id) {
        if (mPref.getListOfCountries() == 5) return mDb.getLandByIdTravelersClub(id);
        else return mDb.getLandById(id);
    }

    /**
     * Each emission of mDb.getCategories() starts the land query again through flatMap and the
     * category list itself is ignored, so the land info is re-fetched every time the category
     * stream emits.
     */
    public Observable<List<LandAllInfo>> getLandAllInfoRegionMode(String region) {
        // The test is a substring match, so any region whose name contains "World" anywhere goes
        // through the list setting, and every other region uses the single generic query.
        if (!region.contains("World")) {
            return mDb.getCategories()
                    .flatMap(
                            categoryList -> mDb.getLandInfoRegionMode(region)
                    );
        }

        // 0 selects the UN-suffixed query, 1 the US one, 2 WithPopulation, 3 WithoutPopulation, 4
        // Other and 5 TravelersClub.
        int list = mPref.getListOfCountries();
        switch (list) {
            case 0:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.getLandInfoRegionModeUN(region)
                        );
            case 1:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.getLandInfoRegionModeUS(region)
                        );
            case 2:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.getLandInfoRegionModeWithPopulation(region)
                        );
            case 3:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.getLandInfoRegionModeWithoutPopulation(region)
                        );
            case 4:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.getLandInfoRegionModeOther(region)
                        );
            case 5:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.getLandInfoRegionModeTravelersClub(region)
                        );
        }
        // Thrown synchronously when the method is called, before any Observable exists, so callers
        // see it as an ordinary exception and not as onError.
        throw new UnsupportedOperationException(
                "Unknown list: " + list
        );
    }

    /**
     * Mirrors getLandAllInfoRegionMode with category-mode queries: the same "World" substring
     * test, the same setting table and the same re-query on each category emission.
     */
    public Observable<List<LandAllInfo>> getLandAllInfoCategoryMode(String category) {
        Timber.d("getLandAllInfoCategoryMode Title = %s", category);
        if (!category.contains("World")) {
            return mDb.getCategories()
                    .flatMap(
                            categoryList -> mDb.getLandInfoCategoryMode(category)
                    );
        }

        // Same mapping of setting to query suffix as in the region mode method.
        int list = mPref.getListOfCountries();
        switch (list) {
            case 0:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.getLandInfoCategoryModeUN(category)
                        );
            case 1:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.getLandInfoCategoryModeUS(category)
                        );
            case 2:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.getLandInfoCategoryModeWithPopulation(category)
                        );
            case 3:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.getLandInfoCategoryModeWithoutPopulation(category)
                        );
            case 4:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.getLandInfoCategoryModeOther(category)
                        );
            case 5:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.getLandInfoCategoryModeTravelersClub(category)
                        );
        }
        // As in region mode, thrown at call time for a setting outside 0 to 5.
        throw new UnsupportedOperationException(
                "Unknown list: " + list
        );
    }

    public Observable<List<Category>> getCategories() {
        return mDb.getCategories();
    }

    /**
     * Emits false without writing when the requested category equals land.categoryId(), and true
     * after writing otherwise. Both branches update the primary copy by land.id() and a
     * counterpart looked up by land.code() in the other set.
     */
    public Observable<Boolean> updateLandCategory(LandForDetail land,
                                                  long category) {
        // With setting 5 the passed land belongs to the TravelersClub set, so its counterpart
        // comes from the main set and gets updateLandCategoryRaw.
        if (mPref.getListOfCountries() == 5) return Observable.create(subscriber -> {
            // Checked once before the work starts; unsubscribing later does not stop the writes
            // below.
            if (subscriber.isUnsubscribed()) {
                return;
            }

            // A null result means the other set has no land with this code, and then only the
            // primary copy is changed.
            LandForDetail landForDetail = mDb.getLandForDetailRaw(land.code());
            // Compares against the category carried in the passed object, not a fresh read, so a
            // stale LandForDetail can make this report false or rewrite the same value.
            if (category == land.categoryId()) {
                subscriber.onNext(false);
                subscriber.onCompleted();
            } else {
                if (landForDetail != null)
                    mDb.updateLandCategoryRaw(landForDetail.id(), category);
                // Primary write goes last, after the counterpart, through the non-Raw TRC call.
                mDb.updateLandCategoryTRC(land.id(), category);
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
        else return Observable.create(subscriber -> {
            if (subscriber.isUnsubscribed()) {
                return;
            }

            // Looked up with the TC variant so the counterpart id refers to a TravelersClub land.
            LandForDetail landForDetail = mDb.getLandForDetailTCRaw(land.code());
            if (category == land.categoryId()) {
                subscriber.onNext(false);
                subscriber.onCompleted();
            } else {
                if (landForDetail != null)
                    mDb.updateLandCategoryTCRaw(landForDetail.id(), category);
                // Primary write through the non-Raw updateLandCategory, after the counterpart as
                // in the other branch.
                mDb.updateLandCategory(land.id(), category);
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Maps main-set lands to TravelersClub lands with the same titles. The query runs when this
     * method is called, because Observable.just takes an already computed value, so it happens
     * inside updateCategories and not on subscription.
     */
    private Observable<List<LandForChange>> convertLandsToTRC(List<LandForChange> lands) {
        ArrayList<String> mAddTitles = new ArrayList<>();
        // An empty input skips the database and yields an empty list, which handler then searches
        // without finding a counterpart.
        if (lands.size() > 0) {
            for (LandForChange land : lands) {
                mAddTitles.add(land.title());
            }
            return Observable.just(mDb.getLandsByTitlesTravelersClubRaw(mAddTitles));
        }
        return Observable.just(new ArrayList<>());
    }

    /**
     * Reverse of convertLandsToTRC: TravelersClub lands in, main-set lands with matching titles
     * out, queried eagerly in the same way.
     */
    private Observable<List<LandForChange>> convertLandsFromTRC(List<LandForChange> lands) {
        ArrayList<String> mAddTitles = new ArrayList<>();
        if (lands.size() > 0) {
            for (LandForChange land : lands) {
                mAddTitles.add(land.title());
            }
            return Observable.just(mDb.getLandsByTitlesRaw(mAddTitles));
        }
        return Observable.just(new ArrayList<>());
    }

    /**
     * Zips four sources into handler: the visited category, the not-visited category and the
     * counterpart lists for add and for remove. The primary lists themselves travel through mAdd
     * and mRemove, so the returned Observable must be subscribed before another updateCategories
     * call replaces those fields.
     */
    public Observable<Boolean> updateCategories(List<LandForChange> add,
                                                List<LandForChange> remove) {
        // Set before building the zip because handler reads these fields, not its parameters, for
        // the lands being changed.
        mAdd = add;
        mRemove = remove;
        // With setting 5 the passed lands are TravelersClub lands, so counterparts are fetched
        // from the main set; otherwise the reverse.
        if (mPref.getListOfCountries() == 5)
            return Observable.zip(
                    getVisitedCategory(),
                    getNotVisitedCategory(),
                    convertLandsFromTRC(add),
                    convertLandsFromTRC(remove),
                    handler
            );
        else
            return Observable.zip(
                    getVisitedCategory(),
                    getNotVisitedCategory(),
                    convertLandsToTRC(add),
                    convertLandsToTRC(remove),
                    handler
            );
    }

    public Observable<Area> getAreaByTitle(String title) {
        return mDb.getAreaByTitle(title);
    }

    /**
     * Same "World" test and setting table as the other dispatchers, but without the getCategories
     * flatMap, so the result does not re-query when categories emit.
     */
    public Observable<List<LandForMap>> getLandsForMapRegionMode(String region) {
        Timber.d("%s", region);

        if (!region.contains("World")) {
            return mDb.getLandsForMapRegionMode(region);
        }

        int list = mPref.getListOfCountries();
        switch (list) {
            case 0:
                return mDb.getLandsForMapRegionModeUN(region);
            case 1:
                return mDb.getLandsForMapRegionModeUS(region);
            case 2:
                return mDb.getLandsForMapRegionModeWithPopulation(region);
            case 3:
                return mDb.getLandsForMapRegionModeWithoutPopulation(region);
            case 4:
                return mDb.getLandsForMapRegionModeOther(region);
            case 5:
                return mDb.getLandsForMapRegionModeTravelersClub(region);
        }
        // Thrown at call time for a setting outside 0 to 5.
        throw new UnsupportedOperationException(
                "Unknown list: " + list
        );
    }

    /**
     * Category-mode map query with the same dispatch rules.
     */
    public Observable<List<LandForMap>> getLandsForMapCategoryMode(String category) {
        if (!category.contains("World")) {
            return mDb.getLandsForMapCategoryMode(category);
        }

        int list = mPref.getListOfCountries();
        switch (list) {
            case 0:
                return mDb.getLandsForMapCategoryModeUN(category);
            case 1:
                return mDb.getLandsForMapCategoryModeUS(category);
            case 2:
                return mDb.getLandsForMapCategoryModeWithPopulation(category);
            case 3:
                return mDb.getLandsForMapCategoryModeWithoutPopulation(category);
            case 4:
                return mDb.getLandsForMapCategoryModeOther(category);
            case 5:
                // With setting 5 the fixed string "World324" is passed in place of the category
                // argument, so every category name containing "World" gets the same query.
                return mDb.getLandsForMapCategoryModeTravelersClub("World324");
        }
        throw new UnsupportedOperationException(
                "Unknown list: " + list
        );
    }

    /**
     * Selection list for a region, dispatched like getLandAllInfoRegionMode and re-queried on each
     * category emission.
     */
    public Observable<List<LandForSelect>> getLandsForSelect(String region) {
        if (!region.contains("World")) {
            return mDb.getCategories()
                    .flatMap(
                            categoryList -> mDb.getLandsForSelect(region)
                    );
        }

        int list = mPref.getListOfCountries();
        switch (list) {
            case 0:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.getLandsForSelectUN(region)
                        );
            case 1:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.getLandsForSelectUS(region)
                        );
            case 2:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.getLandsForSelectWithPopulation(region)
                        );
            case 3:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.getLandsForSelectWithoutPopulation(region)
                        );
            case 4:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.getLandsForSelectOther(region)
                        );
            case 5:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.getLandsForSelectTravelersClub(region)
                        );
        }
        // Thrown at call time for a setting outside 0 to 5.
        throw new UnsupportedOperationException("Unknown list: " + list);
    }

    /**
     * Same dispatch as getLandsForSelect; keyword is passed unchanged to whichever match query is
     * chosen.
     */
    public Observable<List<LandForSelect>> matchLandsForSelect(String region,
                                                               String keyword) {
        if (!region.contains("World")) {
            return mDb.getCategories()
                    .flatMap(
                            categoryList -> mDb.matchLandsForSelect(region, keyword)
                    );
        }

        int list = mPref.getListOfCountries();
        switch (list) {
            case 0:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.matchLandsForSelectUN(region, keyword)
                        );
            case 1:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.matchLandsForSelectUS(region, keyword)
                        );
            case 2:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.matchLandsForSelectWithPopulation(region, keyword)
                        );
            case 3:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.matchLandsForSelectWithoutPopulation(region, keyword)
                        );
            case 4:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.matchLandsForSelectOther(region, keyword)
                        );
            case 5:
                return mDb.getCategories()
                        .flatMap(
                                categoryList -> mDb.matchLandsForSelectTravelersClub(region, keyword)
                        );
        }
        // Thrown at call time for a setting outside 0 to 5.
        throw new UnsupportedOperationException("Unknown list: " + list);
    }

    /**
     * A code containing a hyphen always reads from the main set, even under setting 5; only
     * setting 5 with a hyphen-free code reads the TravelersClub detail.
     */
    public Observable<LandForDetail> getLandForDetail(String code) {
        if (mPref.getListOfCountries() == 5 && !code.contains("-"))
            return mDb.getCategories()
                    .flatMap(
                            categoryList -> mDb.getLandForDetailTC(code)
                    );
        else return mDb.getCategories()
                .flatMap(
                        categoryList -> mDb.getLandForDetail(code)
                );
    }

    /**
     * Title lookup in the main set; getLandByTitleTC below is the TravelersClub counterpart.
     */
    public Observable<LandForChange> getLandByTitle(String title) {
        return mDb.getLandByTitle(title);
    }

    public Observable<LandForChange> getLandByTitleTC(String title) {
        return mDb.getLandByTitleTravelersClub(title);
    }

    /**
     * Scans the file paths of images in MediaStore's external image collection and emits one list
     * holding the EXIF GPS position of each image that has one. The whole scan runs on the
     * subscribing thread before the single emission.
     */
    public Observable<ArrayList<Location>> getLocationsFromPhotos() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only the DATA column is requested, which gives each image's file path for ExifInterface.
        String[] projection = {MediaStore.Images.Media.DATA};

        return Observable.create(subscriber -> {
            if (subscriber.isUnsubscribed()) {
                return;
            }

            // A null cursor leaves the list empty, and that empty list is still emitted.
            Cursor cursor = mContext.getContentResolver().query(uri,
                    projection, null, null, null);
            ArrayList<Location> locationArrayList = new ArrayList<>();
            if (cursor != null) {
                int dataIndex = cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA);

                // The finally block closes the cursor even if an unchecked exception escapes the
                // loop.
                try {
                    while (cursor.moveToNext()) {
                        // path to the image file
                        String path = cursor.getString(dataIndex);

                        ExifInterface exifInterface;
                        try {
                            exifInterface = new ExifInterface(path);
                        } catch (IOException e) {
                            // An unreadable image is skipped, and the scan goes on with the next.
                            Timber.e(e);
                            continue;
                        }

                        // getLatLong fills index 0 with latitude and index 1 with longitude and
                        // returns false when the GPS tags are missing, so images without a
                        // position are left out.
                        float[] latlong = new float[2];
                        if (exifInterface
                                .getLatLong(latlong)) {
                            Location location = new Location("");
                            location.setLatitude(latlong[0]);
                            location.setLongitude(latlong[1]);
                            locationArrayList.add(location);
                        }
                    }

                } finally {
                    cursor.close();
                }
            }
            // Emitted once after the full scan, so a device with no geotagged images yields an
            // empty list rather than no emission.
            subscriber.onNext(locationArrayList);
            subscriber.onCompleted();
        });
    }

    /**
     * Zip function for updateCategories. visitedCat and notVisitedCat are the target categories,
     * while add and remove hold the counterparts, from the other set, of the lands in mAdd and
     * mRemove. Each primary land gets the target category, and so does its counterpart when one
     * with the same title exists. Raw calls are used for every land except the very last one of
     * the batch, which goes through the non-Raw updateLandCategory or updateLandCategoryTRC
     * instead.
     */
    private Func4<Category, Category, List<LandForChange>, List<LandForChange>, Boolean> handler = (visitedCat, notVisitedCat, add, remove) -> {
        // Counts come from the stored primary lists, not from the counterpart parameters, which
        // may be shorter when some titles have no match.
        int addCounter = mAdd.size();
        int removeCounter = mRemove.size();
        int list = mPref.getListOfCountries();
        // Three shapes: adds and removes (the last remove takes the non-Raw call), adds only (the
        // last add takes it), and no adds (the last remove takes it).
        if (addCounter > 0) {
            if (removeCounter > 0) {

                // With removes present, every add, including the last, uses Raw calls, because the
                // single non-Raw call is kept for the final remove.
                for (LandForChange land : mAdd) {
                    LandForChange dubland = null;
                    // Linear search for the first counterpart with an equal title; for example 3
                    // adds and 3 counterparts cost at most 9 comparisons, and a title with no
                    // match leaves dubland null.
                    for (LandForChange al : add) {
                        if (land.title().equals(al.title())) {
                            dubland = al;
                            break;
                        }
                    }
                    // Under setting 5 mAdd holds TravelersClub lands, so their ids go to the TCRaw
                    // update and the counterpart ids go to the main Raw update.
                    if (list == 5) {
                        mDb.updateLandCategoryTCRaw(land.id(), visitedCat.id());
                        if (dubland != null)
                            mDb.updateLandCategoryRaw(dubland.id(), visitedCat.id());
                    } else {
                        mDb.updateLandCategoryRaw(land.id(), visitedCat.id());
                        if (dubland != null)
                            mDb.updateLandCategoryTCRaw(dubland.id(), visitedCat.id());
                    }
                }

                // All removes but the last; with removeCounter 3 this covers indices 0 and 1, and
                // index 2 is handled after the loop. With removeCounter 1 the sublist is empty.
                for (LandForChange land : mRemove.subList(0, removeCounter - 1)) {
                    LandForChange dubland = null;
                    for (LandForChange al : remove) {
                        if (land.title().equals(al.title())) {
                            dubland = al;
                            break;
                        }
                    }
                    if (list == 5) {
                        mDb.updateLandCategoryTCRaw(land.id(), notVisitedCat.id());
                        if (dubland != null)
                            mDb.updateLandCategoryRaw(dubland.id(), notVisitedCat.id());
                    } else {
                        mDb.updateLandCategoryRaw(land.id(), notVisitedCat.id());
                        if (dubland != null)
                            mDb.updateLandCategoryTCRaw(dubland.id(), notVisitedCat.id());
                    }
                }

                // The batch's final land, done separately so it can use the non-Raw call.
                LandForChange land = mRemove.get(removeCounter - 1);
                LandForChange dubland = null;
                for (LandForChange al : remove) {
                    if (land.title().equals(al.title())) {
                        dubland = al;
                        break;
                    }
                }
                // The counterpart is written first, then the primary land through the non-Raw
                // call, matching the order in updateLandCategory.
                if (list == 5) {
                    if (dubland != null)
                        mDb.updateLandCategoryRaw(dubland.id(), notVisitedCat.id());
                    mDb.updateLandCategoryTRC(land.id(), notVisitedCat.id());
                } else {
                    if (dubland != null)
                        mDb.updateLandCategoryTCRaw(dubland.id(), notVisitedCat.id());
                    mDb.updateLandCategory(land.id(), notVisitedCat.id());
                }
            } else {
                // Adds only: every add but the last; with addCounter 2 only index 0 is handled
                // here and index 1 below.
                for (LandForChange land : mAdd.subList(0, addCounter - 1)) {
                    LandForChange dubland = null;
                    for (LandForChange al : add) {
                        if (land.title().equals(al.title())) {
                            dubland = al;
                            break;
                        }
                    }
                    if (list == 5) {
                        mDb.updateLandCategoryTCRaw(land.id(), visitedCat.id());
                        if (dubland != null)
                            mDb.updateLandCategoryRaw(dubland.id(), visitedCat.id());
                    } else {
                        mDb.updateLandCategoryRaw(land.id(), visitedCat.id());
                        if (dubland != null)
                            mDb.updateLandCategoryTCRaw(dubland.id(), visitedCat.id());
                    }
                }

                // Last add, written with the non-Raw call as the batch's final write.
                LandForChange land = mAdd.get(addCounter - 1);
                LandForChange dubland = null;
                for (LandForChange al : add) {
                    if (land.title().equals(al.title())) {
                        dubland = al;
                        break;
                    }
                }
                // Same counterpart-first order as the final remove above.
                if (list == 5) {
                    if (dubland != null)
                        mDb.updateLandCategoryRaw(dubland.id(), visitedCat.id());
                    mDb.updateLandCategoryTRC(land.id(), visitedCat.id());
                } else {
                    if (dubland != null)
                        mDb.updateLandCategoryTCRaw(dubland.id(), visitedCat.id());
                    mDb.updateLandCategory(land.id(), visitedCat.id());
                }
            }
        } else {
            // No adds: every remove but the last uses Raw calls, in the same way as the mixed
            // case.
            for (LandForChange land : mRemove.subList(0, removeCounter - 1)) {
                LandForChange dubland = null;
                for (LandForChange al : remove) {
                    if (land.title().equals(al.title())) {
                        dubland = al;
                        break;
                    }
                }
                if (list == 5) {
                    mDb.updateLandCategoryTCRaw(land.id(), notVisitedCat.id());
                    if (dubland != null)
                        mDb.updateLandCategoryRaw(dubland.id(), notVisitedCat.id());
                } else {
                    mDb.updateLandCategoryRaw(land.id(), notVisitedCat.id());
                    if (dubland != null)
                        mDb.updateLandCategoryTCRaw(dubland.id(), notVisitedCat.id());
                }
            }

            // Last remove, written after the others through the non-Raw call.
            LandForChange land = mRemove.get(removeCounter - 1);
            LandForChange dubland = null;
            for (LandForChange al : remove) {
                if (land.title().equals(al.title())) {
                    dubland = al;
                    break;
                }
            }
            if (list == 5) {
                if (dubland != null)
                    mDb.updateLandCategoryRaw(dubland.id(), notVisitedCat.id());
                mDb.updateLandCategoryTRC(land.id(), notVisitedCat.id());
            } else {
                if (dubland != null)
                    mDb.updateLandCategoryTCRaw(dubland.id(), notVisitedCat.id());
                mDb.updateLandCategory(land.id(), notVisitedCat.id());
            }
        }
        // Returns true on every path that finishes; an exception thrown by a DatabaseHelper call
        // here reaches the subscriber as onError instead of a false value.
        return true;
    };

    /**
     * Builds a JSON object with a top-level "v", an "l" array for the main set and an "ltrc" array
     * for the TravelersClub set, each entry holding a key under "c" and a category code under "v",
     * and writes it to a Storage Access Framework Uri. Emits true on success and false on any
     * failure, then always completes.
     */
    public Observable<Boolean> exportSAF(Uri fileUri) {
        return Observable.create(subscriber -> {
            try {
                OutputStream os = mContext.getContentResolver().openOutputStream(fileUri);
                // Blocks the subscribing thread until the first category list is emitted.
                List<Category> categories = getCategories().toBlocking().first();
                // Both maps go from a string key to the numeric id of the assigned category, which
                // is translated to a category code below.
                HashMap<String, Integer> landData = mDb.backupLand();
                HashMap<String, Integer> landDataTRC = mDb.backupLandTRC();

                // Category ids are turned into codes because importFile resolves codes against the
                // categories present at import time, so the numeric ids need not match between
                // exporter and importer.
                SparseArray<String> map = new SparseArray<>();
                for (Category category : categories) {
                    map.append((int) category.id(), category.code());
                }

                JSONObject json = new JSONObject();
                // importFile does not read this top-level value.
                json.put("v", 7);

                JSONArray array = new JSONArray();
                for (Map.Entry<String, Integer> entry : landData.entrySet()) {
                    JSONObject land = new JSONObject();
                    land.put("c", entry.getKey());
                    // An id with no matching category gives null here, and JSONObject.put with a
                    // null value leaves "v" out of that entry.
                    land.put("v", map.get(entry.getValue()));
                    array.put(land);
                }
                json.put("l", array);

                JSONArray array2 = new JSONArray();
                for (Map.Entry<String, Integer> entry : landDataTRC.entrySet()) {
                    JSONObject land = new JSONObject();
                    land.put("c", entry.getKey());
                    land.put("v", map.get(entry.getValue()));
                    array2.put(land);
                }
                json.put("ltrc", array2);

                // openOutputStream can return null. In that case nothing is written and false is
                // emitted, as it is when the writer reports an error.
                if (os != null) {
                    // UTF-8 is the same encoding importFile reads with.
                    PrintWriter pw = new PrintWriter(new OutputStreamWriter(os, "UTF-8"));
                    pw.println(json.toString());
                    // Closing the PrintWriter flushes it and closes the underlying OutputStream
                    // from the content resolver.
                    pw.close();
                    // PrintWriter hides IOExceptions, so checkError is the only signal that the
                    // write failed; true is emitted only when it reports none.
                    subscriber.onNext(!pw.checkError());
                } else subscriber.onNext(false);

            } catch (Exception e) {
                // Any exception from opening the stream, reading categories, building JSON or
                // writing lands here, and the method emits false.
                e.printStackTrace();
                subscriber.onNext(false);
            }
            subscriber.onCompleted();
        });
    }

    /**
     * Writes the same JSON as exportSAF to a file named fileName in the app cache directory,
     * replacing any existing file, and emits the File. It emits null instead of throwing on
     * failure, so subscribers must check for null.
     */
    public Observable<File> exportToFile(String fileName) {
        return Observable.create(subscriber -> {
            try {
                File folderDataBack = mContext.getCacheDir();
                File fileDataBack = new File(folderDataBack, fileName);
                // The file is opened and truncated before the data is read, so a later failure can
                // leave it empty or partly written.
                FileOutputStream fos = new FileOutputStream(fileDataBack);
                List<Category> categories = getCategories().toBlocking().first();
                HashMap<String, Integer> landData = mDb.backupLand();
                HashMap<String, Integer> landDataTRC = mDb.backupLandTRC();

                SparseArray<String> map = new SparseArray<>();
                for (Category category : categories) {
                    map.append((int) category.id(), category.code());
                }

                JSONObject json = new JSONObject();
                json.put("v", 7);

                JSONArray array = new JSONArray();
                for (Map.Entry<String, Integer> entry : landData.entrySet()) {
                    JSONObject land = new JSONObject();
                    land.put("c", entry.getKey());
                    land.put("v", map.get(entry.getValue()));
                    array.put(land);
                }
                json.put("l", array);

                JSONArray array2 = new JSONArray();
                for (Map.Entry<String, Integer> entry : landDataTRC.entrySet()) {
                    JSONObject land = new JSONObject();
                    land.put("c", entry.getKey());
                    land.put("v", map.get(entry.getValue()));
                    array2.put(land);
                }
                json.put("ltrc", array2);

                // PrintWriter keeps write errors to itself, so the file is emitted whenever no
                // exception was thrown up to this point.
                PrintWriter pw = new PrintWriter(new OutputStreamWriter(fos, "UTF-8"));
                pw.println(json.toString());
                pw.close();
                subscriber.onNext(fileDataBack);
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onNext(null);
            }
            subscriber.onCompleted();
        });
    }

    /**
     * Reads the whole stream as UTF-8 text, parses it as the JSON that the export methods write,
     * and applies "l" entries to the main set and "ltrc" entries to the TravelersClub set. Entries
     * are applied one by one, so an error partway through leaves the earlier ones in place and
     * emits false.
     */
    public Observable<Boolean> importFile(Uri fileUri) {
        return Observable.create(subscriber -> {
            try {
                // A null stream from the resolver means nothing can be read, and the else branch
                // emits false.
                InputStream inputStream = mContext.getContentResolver().openInputStream(fileUri);

                if (inputStream != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    String receiveString;

                    StringBuilder stringBuilder = new StringBuilder();

                    // Lines are joined with "\n"; the separator does not matter to the JSON
                    // parser.
                    receiveString = reader.readLine();
                    while (receiveString != null) {
                        stringBuilder.append(receiveString).append("\n");
                        receiveString = reader.readLine();
                    }

                    inputStream.close();
                    String data = stringBuilder.toString();

                    JSONObject json = new JSONObject(data);
                    List<Category> categories = getCategories().toBlocking().first();

                    // Code to id for the current categories; if two categories shared a code, the
                    // later one in the list wins.
                    HashMap<String, Long> map = new HashMap<>();
                    for (Category category : categories) {
                        map.put(category.code(), category.id());
                    }

                    JSONArray landData = json.getJSONArray("l");
                    for (int i = 0; i < landData.length(); i++) {
                        JSONObject jsonObject = landData.getJSONObject(i);
                        // An entry whose category code is unknown on this device maps to null and
                        // is skipped; an entry without "v" throws JSONException and ends the
                        // import with false.
                        Long categoryId = map.get(jsonObject.getString("v"));
                        if (categoryId != null) {
                            mDb.updateLandCategoryRaw(jsonObject.getString("c"), categoryId);
                        }
                    }

                    // A file without an "ltrc" array fails here after every "l" entry has already
                    // been written.
                    JSONArray landDataTRC = json.getJSONArray("ltrc");
                    for (int i = 0; i < landDataTRC.length(); i++) {
                        JSONObject jsonObject = landDataTRC.getJSONObject(i);
                        Long categoryId = map.get(jsonObject.getString("v"));
                        if (categoryId != null) {
                            mDb.updateLandCategoryTCRaw(jsonObject.getString("c"), categoryId);
                        }
                    }
                    // True means the file parsed and both arrays were walked, even if every entry
                    // was skipped.
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onNext(false);
            }
            subscriber.onCompleted();
        });
    }

    /**
     * Loads the string table for the saved language and hands it to loadMapData, which does the
     * rebuild when subscribed.
     */
    public Single<Boolean> loadInitialMapData() {
        String lang = mPref.getLang();
        Map<String, String> localization = ParseUtil.getLocalization(mContext, lang);
        Timber.d("Lang = %s, 1FO = %s", lang, localization.get("1FO"));
        return loadMapData(localization);
    }

    /**
     * Rebuilds all map data inside a Single. Category assignments are backed up before mDb.clear()
     * and restored after every area, region and land has been inserted, so the restore can find
     * the new rows. Insert failures call onError, but loading carries on with the remaining items.
     */
    private Single<Boolean> loadMapData(Map<String, String> localization) {
        return Single.create(subscriber -> {
            if (subscriber.isUnsubscribed()) {
                return;
            }

            // Taken before clear(), since afterwards there would be nothing left to back up.
            HashMap<String, Integer> map = mDb.backupLand();
            HashMap<String, Integer> mapTravelersClub = mDb.backupLandTRC();
            mDb.clear();

            // The returned ids follow the order of loadCategoriesFromResource, so index 0 is the
            // "not_visited" category and every freshly inserted land starts there.
            List<Long> categoriesId = loadCategoriesFromResource();

            // Each resource is parsed and inserted as its own area, one after another, on the
            // subscribing thread.
            loadDataFromPlist(R.raw.world_map, localization, categoriesId.get(0), subscriber);
            loadDataFromPlist(R.raw.usa_map, localization, categoriesId.get(0), subscriber);
            loadDataFromPlist(R.raw.canada_map, localization, categoriesId.get(0), subscriber);
            loadDataFromPlist(R.raw.australia_map, localization, categoriesId.get(0), subscriber);
            loadDataFromPlist(R.raw.russia_map, localization, categoriesId.get(0), subscriber);
            loadDataFromPlist(R.raw.china_map, localization, categoriesId.get(0), subscriber);
            loadDataFromPlist(R.raw.mexico_map, localization, categoriesId.get(0), subscriber);
            loadDataFromPlist(R.raw.belarus_map, localization, categoriesId.get(0), subscriber);
            loadDataFromPlist(R.raw.brazil_map, localization, categoriesId.get(0), subscriber);
            loadDataFromPlist(R.raw.france_map, localization, categoriesId.get(0), subscriber);
            loadDataFromPlist(R.raw.spain_map, localization, categoriesId.get(0), subscriber);
            loadDataFromPlist(R.raw.turkey_map, localization, categoriesId.get(0), subscriber);
            loadDataFromPlist(R.raw.ukraine_map, localization, categoriesId.get(0), subscriber);
            loadDataFromPlist(R.raw.unitedkingdom_map, localization, categoriesId.get(0), subscriber);
            loadDataFromPlist(R.raw.germany_map, localization, categoriesId.get(0), subscriber);
            loadDataFromPlist(R.raw.india_map, localization, categoriesId.get(0), subscriber);
            loadDataFromPlist(R.raw.italy_map, localization, categoriesId.get(0), subscriber);
            loadDataFromPlist(R.raw.japan_map, localization, categoriesId.get(0), subscriber);
            loadDataFromPlist(R.raw.malaysia_map, localization, categoriesId.get(0), subscriber);
            loadDataFromPlist(R.raw.switzerland_map, localization, categoriesId.get(0), subscriber);

            // The TravelersClub resource is loaded last with its own loader and its own region and
            // land inserts.
            loadDataForTravelersClub(R.raw.world_travelers_club_map, localization, categoriesId.get(0), subscriber);

            // Called once, after every land insert and before the saved categories are written
            // back.
            mDb.setupInfo();

            // Writes back each saved key's category id from before the rebuild.
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                mDb.updateLandCategoryRaw(entry.getKey(), entry.getValue());
            }

            for (Map.Entry<String, Integer> entry : mapTravelersClub.entrySet()) {
                mDb.updateLandCategoryTCRaw(entry.getKey(), entry.getValue());
            }

            // Reached only if nothing above threw, so an exception leaves both preference flags
            // unchanged.
            mPref.setDataParsed();
            mPref.setLastVersion();

            subscriber.onSuccess(true);
        });
    }

    /**
     * Moves every not-visited land whose title is in titles to the visited category in both sets
     * and emits a message naming the lands changed in the primary set. For example primary lands A
     * and B produce "Added: A, B, ", and dropping the last two characters and adding a period
     * gives "Added: A, B.". The category comes straight from mDb.getVisitedCategory, without the
     * fallback used by getVisitedCategory below.
     */
    public Observable<String> addLandsToVisited(ArrayList<String> titles) {
        if (mPref.getListOfCountries() == 5)
            return mDb.getVisitedCategory().flatMap(category -> {
                List<LandForChange> landsTravelersClub = mDb.getNotVisitedLandsByTitlesTravelersClubRaw(titles);
                List<LandForChange> lands = mDb.getNotVisitedLandsByTitlesRaw(titles);
                // Counterpart-set lands are all written with Raw calls before the primary set is
                // examined.
                if (lands.size() > 0) {
                    for (LandForChange land : lands) {
                        mDb.updateLandCategoryRaw(land.id(), category.id());
                    }
                }

                int size = landsTravelersClub.size();
                StringBuilder builder = new StringBuilder();
                // With no primary matches the message is emitted with no primary writes, but the
                // counterpart updates above have already been made.
                if (landsTravelersClub.size() == 0) {
                    return Observable.just(builder.append("No countries added.").toString());
                }
                builder.append("Added: ");
                for (int i = 0; i < size; i++) {
                    LandForChange land = landsTravelersClub.get(i);
                    // Every primary land but the last uses the Raw call; the last is written after
                    // the loop through the non-Raw call.
                    if (i < size - 1)
                        mDb.updateLandCategoryTCRaw(land.id(), category.id());
                    builder.append(land.localizedTitle());
                    builder.append(", ");
                }
                mDb.updateLandCategoryTRC(landsTravelersClub.get(size - 1).id(), category.id());
                // Removes the trailing ", " added after the last title and ends the sentence with
                // a period.
                return Observable.just(builder.substring(0, builder.length() - 2) + ".");
            });
        else
            return mDb.getVisitedCategory().flatMap(category -> {
                List<LandForChange> lands = mDb.getNotVisitedLandsByTitlesRaw(titles);
                List<LandForChange> landsTravelersClub = mDb.getNotVisitedLandsByTitlesTravelersClubRaw(titles);
                if (landsTravelersClub.size() > 0) {
                    for (LandForChange land : landsTravelersClub) {
                        mDb.updateLandCategoryTCRaw(land.id(), category.id());
                    }
                }

                // Size is read before the empty check; the check below stops the size - 1 index
                // from going negative.
                int size = lands.size();
                StringBuilder builder = new StringBuilder();
                if (lands.size() == 0) {
                    return Observable.just(builder.append(mContext.getString(R.string.no_added)).toString());
                }
                builder.append(mContext.getString(R.string.added));
                for (int i = 0; i < size; i++) {
                    LandForChange land = lands.get(i);
                    if (i < size - 1)
                        mDb.updateLandCategoryRaw(land.id(), category.id());
                    builder.append(land.localizedTitle());
                    builder.append(", ");
                }
                // Final primary land through the non-Raw updateLandCategory, after all Raw writes.
                mDb.updateLandCategory(lands.get(size - 1).id(), category.id());
                return Observable.just(builder.substring(0, builder.length() - 2) + ".");
            });
    }

    /**
     * Falls back to any category when no visited category exists, so subscribers always get a
     * category object.
     */
    public Observable<Category> getVisitedCategory() {
        return mDb.getVisitedCategory()
                .flatMap(category -> {
                    if (category == null) {
                        return mDb.getAnyCategory();
                    } else {
                        return Observable.just(category);
                    }
                });
    }

    public Observable<Category> getNotVisitedCategory() {
        return mDb.getNotVisitedCategory();
    }

    /**
     * Moves the category at oldPosition to newPosition and shifts the ones in between by one.
     * categories.get(i) must be the category with order i, so the list has to be sorted by order
     * with no gaps. For example old 1 and new 3 set orders 2 and 3 to 1 and 2, then set the moved
     * one to 3. Old 3 and new 1 set orders 2 and 1 to 3 and 2, then set the moved one to 1.
     */
    public void changeCategoryOrder(int oldPosition, int newPosition, List<Category> categories) {

        Category movedCategory = null;

        // The moved category is found by its order value, not by list index; if none matches, the
        // neighbours are still shifted but nothing is written for the moved one.
        for (Category category : categories) {
            if (category.order() == oldPosition) {
                movedCategory = category;
                break;
            }
        }
        // Equal positions change nothing.
        if (oldPosition != newPosition) {
            if (oldPosition < newPosition) {
                for (int i = oldPosition + 1; i <= newPosition; i++) {
                    Category nextCategory = categories.get(i);
                    mDb.setCategoryOrderRaw(nextCategory.id(), i - 1);
                }
            } else if (oldPosition > newPosition) {
                for (int i = oldPosition - 1; i >= newPosition; i--) {
                    Category nextCategory = categories.get(i);
                    mDb.setCategoryOrderRaw(nextCategory.id(), i + 1);
                }
            }
            if (movedCategory != null) {
                // The moved category is written last, with the non-Raw call, after the Raw shifts.
                mDb.setCategoryOrder(movedCategory.id(), newPosition);
            }
        }
    }

    public Observable<Category> getCategoryById(long id) {
        return mDb.getCategoryById(id);
    }

    public Observable<Boolean> categoryExists(String title) {
        return mDb.categoryExists(title);
    }

    /**
     * True if either land set has at least one land in the category.
     */
    public Observable<Boolean> landExistInCategory(long id) {
        return Observable.zip(
                mDb.isLandsPresentInCategory(id),
                mDb.isLandsPresentInCategoryTRC(id),
                ((aBoolean, aBoolean2) -> aBoolean || aBoolean2)
        );
    }

    public Observable<Boolean> updateCategory(long categoryId, String title, int order) {
        return mDb.updateCategory(categoryId, title, order);
    }

    public Observable<Boolean> updateCategoryColor(long categoryId, int color) {
        return mDb.updateCategoryColor(categoryId, color);
    }

    public Observable<Boolean> removeCategory(long id) {
        return mDb.removeCategory(id);
    }

    public Observable<Boolean> createCategory(String title, int color) {
        return mDb.createCategory(title, color);
    }

    public Observable<Integer> getMapsCount() {
        return mDb.getMapsCount();
    }

    public Observable<List<com.bravorio.markotravel.data.model.Map>> getMaps() {
        return mDb.getMaps();
    }

    /**
     * Waits for all six counts and packs them under keys 0 to 5 in the order of the zip arguments.
     */
    public Observable<SparseIntArray> getCounts() {
        return Observable.zip(
                mDb.getCountUN(),
                mDb.getCountUnrecognized(),
                mDb.getCountWithPopulation(),
                mDb.getCountWithoutPopulation(),
                mDb.getCountOther(),
                mDb.getCountTravelersClub(),
                (countUN, countUnrecognized, countWithPopulation, countWithoutPopulation, countOther, countTravelersClub) -> {
                    SparseIntArray array = new SparseIntArray();
                    array.put(0, countUN);
                    array.put(1, countUnrecognized);
                    array.put(2, countWithPopulation);
                    array.put(3, countWithoutPopulation);
                    array.put(4, countOther);
                    array.put(5, countTravelersClub);
                    return array;
                }
        );
    }

    /**
     * Reloads the string table for lang, adds the seven built-in category codes mapped to their
     * current resource strings, and hands the whole map to the database to rewrite the localized
     * category titles.
     */
    public Observable<Boolean> updateTitles(String lang) {
        return Observable.create(subscriber -> {

            if (subscriber.isUnsubscribed()) {
                return;
            }

            Map<String, String> localization = ParseUtil.getLocalization(mContext, lang);
            // The keys are the same codes that loadCategoriesFromResource gives the built-in
            // categories.
            localization.put("not_visited", mContext.getString(R.string.not_visited));
            localization.put("lived_in", mContext.getString(R.string.lived_in));
            localization.put("planned_to_go", mContext.getString(R.string.planned_to_go));
            localization.put("wish_to_visit", mContext.getString(R.string.wish_to_visit));
            localization.put("visited", mContext.getString(R.string.visited));
            localization.put("went_through", mContext.getString(R.string.went_through));
            localization.put("no_way_ever", mContext.getString(R.string.no_way_ever));

            mDb.updateCategoryLocalizedTitles(localization);

            subscriber.onNext(true);
            subscriber.onCompleted();
        });
    }

    /**
     * Defines the seven built-in categories with orders 0 to 6 and returns their database ids in
     * that same order. Id 0 is passed to Category.create, and the id actually used comes from the
     * lookup or insert below.
     */
    private List<Long> loadCategoriesFromResource() {
        List<Category> categories = new ArrayList<>();

        categories.add(Category.create(0, "not_visited",
                mContext.getString(R.string.not_visited), Color.parseColor("#9E9E9E"), 0, false));
        categories.add(Category.create(0, "lived_in",
                mContext.getString(R.string.lived_in), ColorUtil.parseColorString("0.427 0.741 0.267 1.0"), 1, false));
        categories.add(Category.create(0, "planned_to_go",
                mContext.getString(R.string.planned_to_go), ColorUtil.parseColorString("0.667 0.4 0.8 1.0"), 2, false));
        categories.add(Category.create(0, "wish_to_visit",
                mContext.getString(R.string.wish_to_visit), ColorUtil.parseColorString("0.47 0.447 0.902 1.0"), 3, false));
        categories.add(Category.create(0, "visited",
                mContext.getString(R.string.visited), ColorUtil.parseColorString("0.6 0.8 0.0 1.0"), 4, false));
        categories.add(Category.create(0, "went_through",
                mContext.getString(R.string.went_through), ColorUtil.parseColorString("1.0 0.733 0.2 1.0"), 5, false));
        categories.add(Category.create(0, "no_way_ever",
                mContext.getString(R.string.no_way_ever), ColorUtil.parseColorString("1.0 0.267 0.267 1.0"), 6, false));

        List<Long> ids = new ArrayList<>();

        for (Category category : categories) {
            // A negative result means no matching category is stored yet, and it is inserted;
            // otherwise the existing id is reused, so calling this again does not add copies.
            long id = mDb.getCategory(category);
            if (id < 0) {
                id = mDb.setCategory(category);
            }
            ids.add(id);
        }
        return ids;
    }

    /**
     * Inserts one plist resource as an area with its regions ("groups") and lands ("subjects"), in
     * file order. A land's "parent" is resolved through landsID, so a parent must appear earlier
     * in the same file; otherwise the lookup yields null and unboxing it into a long throws.
     * Returns the area id, or -1 when the plist could not be parsed.
     */
    private long loadDataFromPlist(int plistID, Map<String, String> localization,
                                   long categoryId, SingleSubscriber subscriber) {
        NSDictionary dictionary = ParseUtil.parsePlist(mContext, plistID);
        long areaId = -1;
        if (dictionary != null) {
            Map<String, Long> landsID = new HashMap<>();
            Area area = ParseUtil.parseArea(dictionary, localization);
            areaId = mDb.setArea(area);

            // A failed area insert skips all its regions and lands.
            if (areaId > -1) {

                NSArray groups = (NSArray) dictionary.get("groups");

                for (NSObject group : groups.getArray()) {
                    NSDictionary regionDictionary = (NSDictionary) group;

                    Region region = ParseUtil.parseRegion(regionDictionary, areaId, localization);
                    long regionId = mDb.setRegion(region);

                    // A failed region insert skips only that region's lands; the next group is
                    // still processed.
                    if (regionId > -1) {

                        NSArray subjects = (NSArray) regionDictionary.get("subjects");

                        for (NSObject subject : subjects.getArray()) {
                            NSDictionary landDictionary = (NSDictionary) subject;

                            // 0 is stored for lands without a parent.
                            long parentId = 0;
                            NSObject parent = landDictionary.get("parent");
                            if (parent != null) {
                                String parentName = (String) parent.toJavaObject();
                                parentId = landsID.get(parentName);
                            }

                            Land land = ParseUtil.parseLand(landDictionary, regionId,
                                    categoryId, parentId, localization);
                            long landId = mDb.setLand(land);

                            if (landId > -1) {
                                // Keyed by the title parseLand produced, which is what later
                                // "parent" values are looked up against.
                                landsID.put(land.title(), landId);
                            } else subscriber.onError(new Throwable("Can not insert land"));
                        }

                    } else subscriber.onError(new Throwable("Can not insert region"));
                }
            } else subscriber.onError(new Throwable("Can not insert area"));
        } else subscriber.onError(new Throwable("Map parsing error"));

        return areaId;
    }

    /**
     * Loads the TravelersClub resource into the TravelersClub region and land set, in the same way
     * as loadDataFromPlist but without checking the area id. A parent that has not appeared yet
     * does not throw here: the land is stored with parentId 0 and the title pair is recorded in
     * landsParents.
     */
    private void loadDataForTravelersClub(int plistID, Map<String, String> localization,
                                          long categoryId, SingleSubscriber subscriber) {
        NSDictionary dictionary = ParseUtil.parsePlist(mContext, plistID);
        if (dictionary != null) {
            Area area = ParseUtil.parseArea(dictionary, localization);
            long areaId = mDb.setArea(area);

            Map<String, Long> landsID = new HashMap<>();
            Map<String, String> landsParents = new HashMap<>();

            NSArray groups = (NSArray) dictionary.get("groups");

            for (NSObject group : groups.getArray()) {
                NSDictionary regionDictionary = (NSDictionary) group;

                Region region = ParseUtil.parseRegion(regionDictionary, areaId, localization);
                long regionId = mDb.setRegionTravelersClub(region);

                if (regionId > -1) {

                    NSArray subjects = (NSArray) regionDictionary.get("subjects");

                    for (NSObject subject : subjects.getArray()) {
                        NSDictionary landDictionary = (NSDictionary) subject;

                        // Read up front so it can serve as the key when the parent is not known
                        // yet.
                        String landTitle = (String) landDictionary.get("title").toJavaObject();

                        long parentId = 0;
                        NSObject parent = landDictionary.get("parent");
                        if (parent != null) {
                            String parentTitle = (String) parent.toJavaObject();
                            // containsKey guards the unboxing, unlike the lookup in
                            // loadDataFromPlist.
                            if (landsID.containsKey(parentTitle)) {
                                parentId = landsID.get(parentTitle);
                            } else {
                                landsParents.put(landTitle, parentTitle);
                            }
                        }

                        Land land = ParseUtil.parseLand(landDictionary, regionId,
                                categoryId, parentId, localization);
                        long landId = mDb.setLandTravelersClub(land);

                        if (landId > -1) {
                            // Only lands inserted successfully become possible parents for later
                            // subjects.
                            landsID.put(land.title(), landId);
                        } else subscriber.onError(new Throwable("Can not insert land"));
                    }
                } else subscriber.onError(new Throwable("Can not insert region"));
            }
        } else subscriber.onError(new Throwable("Map parsing error"));
    }
}
