/*
 * Reads and writes the app's local SQLite tables of areas, regions, lands, categories and
 * precomputed info totals, plus travelers-club copies of the land and region tables. Most reads
 * join lands to regions, categories and areas from shared SELECT and FROM fragments, then add a
 * WHERE clause whose land-type list picks one listing. They are returned as SqlBrite observables
 * that re-run when the table they name is changed through the same BriteDatabase with a notifying
 * call; methods ending in Raw run synchronously and return plain values. setupInfo fills the info
 * table from counts over the land tables, and the info-list queries join back to those rows by
 * type, so it must run after areas, regions and lands are loaded. Category edits set a modified
 * flag, and updateCategoryLocalizedTitles leaves flagged categories alone.
 */
package com.bravorio.markotravel.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.SparseArray;

import com.bravorio.markotravel.data.model.Area;
import com.bravorio.markotravel.data.model.Category;
import com.bravorio.markotravel.data.model.Info;
import com.bravorio.markotravel.data.model.Land;
import com.bravorio.markotravel.data.model.Map;
import com.bravorio.markotravel.data.model.Region;
import com.bravorio.markotravel.data.model.land.LandAllInfo;
import com.bravorio.markotravel.data.model.land.LandForChange;
import com.bravorio.markotravel.data.model.land.LandForDetail;
import com.bravorio.markotravel.data.model.land.LandForMap;
import com.bravorio.markotravel.data.model.land.LandForSelect;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * One instance per injection scope, holding the single BriteDatabase that every method here uses,
 * so notifying writes made through one method re-run the observable queries created by the others.
 */
@Singleton
public class DatabaseHelper {

    /**
     * Alias given to every COUNT(...) result, so the count helpers and getGroupedInfo can find the
     * value with getColumnIndex; renaming it means changing every lookup that uses this constant.
     */
    private static final String COUNT_COLUMN = "cnt";

    /**
     * Category-mode map rows pair each land code with the color of its category (t3), while region
     * mode takes the color from the region instead.
     */
    private static final String sForMapCategoryModeSelection =
            "SELECT t1.code code, t3.color color ";
    /**
     * Join chain shared by map queries: each land joins its region, its category and, through the
     * region, its area, so callers can filter on t4.title and on t3.code.
     */
    private static final String sForMapCategoryModeTables =
            "FROM lands t1 INNER JOIN regions t2 ON t1.region_id = t2._id "
                    + "INNER JOIN categories t3 ON t1.category_id = t3._id "
                    + "INNER JOIN areas t4 ON t2.area_id = t4._id ";

    /**
     * Same chain over the travelers-club land and region tables; categories and areas are the
     * shared tables in both variants.
     */
    private static final String sForMapCategoryModeTRCTables =
            "FROM lands_travelers_club t1 INNER JOIN regions_travelers_club t2 ON t1.region_id = t2._id "
                    + "INNER JOIN categories t3 ON t1.category_id = t3._id "
                    + "INNER JOIN areas t4 ON t2.area_id = t4._id ";

    /**
     * Differs from sForMapCategoryModeSelection only in reading color from the region row t2.
     */
    private static final String sForMapRegionModeSelection =
            "SELECT t1.code code, t2.color color ";
    /**
     * Means the same as sForMapCategoryModeTables; SQL keywords are case-insensitive, so the lower
     * case changes nothing.
     */
    private static final String sForMapRegionModeTables =
            "from lands t1 inner join regions t2 on t1.region_id = t2._id "
                    + "inner join categories t3 on t1.category_id = t3._id "
                    + "inner join areas t4 on t2.area_id = t4._id ";

    private static final String sForMapRegionModeTRCTables =
            "FROM lands_travelers_club t1 INNER JOIN regions_travelers_club t2 on t1.region_id = t2._id "
                    + "INNER JOIN categories t3 on t1.category_id = t3._id "
                    + "INNER JOIN areas t4 on t2.area_id = t4._id ";

    /**
     * Aliases carry table prefixes (lands_, regions_, categories_) and are the column names the
     * cursor exposes to Db.LandEntry.parseLandForDetailCursor, so renaming one changes what that
     * parser sees.
     */
    private static String sForDetailSelection =
            "SELECT t1._id lands_id, t1.code lands_code, t1.title lands_title, t1.localized_title lands_localized_title, "
                    + "t1.category_id lands_category_id, t2._id regions_id, t2.color regions_color, t2.localized_title regions_title, "
                    + "t2.area_id regions_area_id, t3.title categories_title, t3.color categories_color ";
    /**
     * Detail joins stop at categories and do not join areas, so a land is found by its code alone,
     * with no area filter.
     */
    private static String sForDetailTables =
            "FROM lands t1 INNER JOIN regions t2 ON t1.region_id = t2._id "
                    + "INNER JOIN categories t3 ON t1.category_id = t3._id ";

    private static String sForDetailTRCTables =
            "FROM lands_travelers_club t1 INNER JOIN regions_travelers_club t2 ON t1.region_id = t2._id "
                    + "INNER JOIN categories t3 ON t1.category_id = t3._id ";

    /**
     * Picker columns add search_title, parent_id and the category id to the detail set; the
     * matchLandsForSelect methods filter on search_title.
     */
    private static final String sForSelectSelection =
            "SELECT t1._id lands_id, t1.code lands_code, t1.title lands_title, t1.localized_title lands_localized_title, "
                    + "t1.search_title lands_search_title, t1.parent_id lands_parent_id, t2._id regions_id, t2.localized_title regions_title, "
                    + "t2.color regions_color, t2.area_id regions_area_id, t3.title categories_title, t3._id categories_id, t3.color categories_color ";
    private static final String sForSelectTables =
            "FROM lands t1 INNER JOIN regions t2 ON t1.region_id = t2._id "
                    + "INNER JOIN categories t3 ON t1.category_id = t3._id "
                    + "INNER JOIN areas t4 ON t2.area_id = t4._id ";

    private static final String sForSelectTRCTables =
            "FROM lands_travelers_club t1 INNER JOIN regions_travelers_club t2 ON t1.region_id = t2._id "
                    + "INNER JOIN categories t3 ON t1.category_id = t3._id "
                    + "INNER JOIN areas t4 ON t2.area_id = t4._id ";

    /**
     * Only the columns needed to move a land between categories: its id and titles, its region and
     * area, and its current category id.
     */
    private static final String sLandChangeSelect =
            "SELECT t1._id lands_id, t1.title lands_title, t1.localized_title lands_localized_title, "
                    + "t2._id regions_id, t2.area_id regions_area_id, t3._id categories_id ";
    private static final String sLandChangeTables =
            "FROM lands t1 INNER JOIN regions t2 ON t1.region_id = t2._id "
                    + "INNER JOIN categories t3 ON t1.category_id = t3._id "
                    + "INNER JOIN areas t4 ON t2.area_id = t4._id ";

    private static final String sLandChangeTRCTables =
            "FROM lands_travelers_club t1 INNER JOIN regions_travelers_club t2 ON t1.region_id = t2._id "
                    + "INNER JOIN categories t3 ON t1.category_id = t3._id "
                    + "INNER JOIN areas t4 ON t2.area_id = t4._id ";

    /**
     * Per-land columns for the category-mode info list, including the area's localized title; the
     * info methods pair it with sLandChangeTables, which has no info join, and fetch totals
     * through a separate grouped query.
     */
    private static final String sLandInfoCategoryModeSelection =
            "SELECT t1._id lands_id, t1.code lands_code, t1.title lands_title, t1.localized_title lands_localized_title, t1.parent_id lands_parent_id, "
                    + "t2.localized_title regions_title, t2.color regions_color, t2.area_id regions_area_id, t3._id categories_id, "
                    + "t3.title categories_title, t3.color categories_color, t4.localized_title areas_title ";
    /**
     * Counts lands per category; area_count is not aggregated, so SQLite takes it from one joined
     * row of each group. setupInfo stores one area total for every region of a given area and
     * type, so which row is taken does not change the value.
     */
    private static final String sLandInfoGroupCategorySelection =
            "SELECT COUNT(t1.category_id) cnt, t1.category_id lands_category_id, area_count ";

    /**
     * Region-mode list columns; unlike the category-mode set it includes the region id, which is
     * the key that the region-grouped totals are stored under.
     */
    private static final String sLandInfoRegionModeSelection =
            "SELECT t1._id lands_id, t1.code lands_code, t1.title lands_title, t1.localized_title lands_localized_title, t1.parent_id lands_parent_id, "
                    + "t2._id regions_id, t2.localized_title regions_title, t2.color regions_color, t2.area_id regions_area_id, "
                    + "t3.title categories_title, t3.color categories_color, t4.localized_title areas_title ";

    /**
     * Counts lands per region and adds the stored area and region totals; the caller groups by
     * t1.region_id, so each region gives one result row.
     */
    private static final String sLandInfoGroupRegionSelection =
            "SELECT COUNT(t1.region_id) cnt, t1.region_id lands_region_id, area_count, region_count ";

    /**
     * Info is joined on both region and area, so each land picks up the totals stored for its own
     * region; the caller's WHERE clause narrows t5.type to the one listing being shown.
     */
    private static final String sLandInfoGroupTables =
            "FROM lands t1 INNER JOIN regions t2 ON t1.region_id = t2._id "
                    + "INNER JOIN categories t3 ON t1.category_id = t3._id "
                    + "INNER JOIN areas t4 ON t2.area_id = t4._id "
                    + "INNER JOIN info t5 ON (t1.region_id = t5.region_id AND t4._id = t5.area_id) ";

    /**
     * Travelers-club variant of the grouped join; the info table is shared, and the rows for this
     * listing have type 5.
     */
    private static final String sLandInfoGroupTRCTables =
            "FROM lands_travelers_club t1 INNER JOIN regions_travelers_club t2 ON t1.region_id = t2._id "
                    + "INNER JOIN categories t3 ON t1.category_id = t3._id "
                    + "INNER JOIN areas t4 ON t2.area_id = t4._id "
                    + "INNER JOIN info t5 ON (t1.region_id = t5.region_id AND t4._id = t5.area_id) ";

    /**
     * Type lists pasted into IN clauses. Each list extends the one before it: sLandTypeInMemberUN
     * (1, 2), then sLandTypeInUS adds 4, sLandTypeInWithP adds 6 and 7, sLandTypeInWithoutP adds
     * 3, and sLandTypeInOther adds 8. countInArea binds the same values as parameters instead of
     * using these constants, so a change here must be repeated there.
     */
    private static final String sLandTypeInUS = "(1, 2, 4)";
    private static final String sLandTypeInMemberUN = "(1, 2)";
    private static final String sLandTypeInWithP = "(1, 2, 4, 6, 7)";
    private static final String sLandTypeInWithoutP = "(1, 2, 4, 6, 7, 3)";
    private static final String sLandTypeInOther = "(1, 2, 4, 6, 7, 3, 8)";

    /**
     * Fetches the info row for one area and info type. setupInfo writes one such row per region,
     * so LIMIT 1 keeps mapToOne from receiving more than one row.
     */
    private static String sSqlInfoByAreaAndType =
            "SELECT * FROM info WHERE area_id = ? AND type = ? LIMIT 1";

    /**
     * Wrapper through which all SQL runs; createQuery results re-run only when the table they name
     * is triggered by an insert, update, delete or executeAndTrigger on this same instance.
     */
    private BriteDatabase mDb;

    @Inject
    DatabaseHelper(DbOpenHelper dbOpenHelper) {
        // Query notifications are delivered on the io scheduler, so subscribers to these
        // observables are called off the main thread unless they switch threads themselves.
        mDb = SqlBrite.create().wrapDatabaseHelper(dbOpenHelper, Schedulers.io());
    }

    /**
     * Emits every row of lands, mapped by Db.LandEntry.parseCursor, and emits again after each
     * triggered change to lands.
     */
    public Observable<List<Land>> getLands(String query) {
        return mDb.createQuery("lands",
                "SELECT * FROM lands")
                .mapToList(Db.LandEntry::parseCursor);
    }

    /**
     * Inserts one area in its own transaction and returns the row id that insert reports, -1 on a
     * reported failure. If building the values or the insert throws, end() runs without
     * markSuccessful, the transaction rolls back and the exception propagates.
     */
    public long setArea(Area area) {
        long result = -1;

        BriteDatabase.Transaction transaction = mDb.newTransaction();
        try {
            ContentValues values = Db.AreaEntry.toContentValues(area);
            result = mDb.insert("areas", values);

            // Without this call end() rolls the insert back; SqlBrite also holds back the areas
            // notification until the outermost transaction ends.
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

        return result;
    }

    /**
     * Same single-row insert pattern as setArea, writing into regions.
     */
    public long setRegion(Region region) {
        long result = -1;

        BriteDatabase.Transaction transaction = mDb.newTransaction();
        try {
            ContentValues values = Db.RegionEntry.toContentValues(region);
            result = mDb.insert("regions", values);

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

        return result;
    }

    /**
     * Uses the same content values as setRegion but writes into regions_travelers_club, which the
     * travelers-club queries read.
     */
    public long setRegionTravelersClub(Region region) {
        long result = -1;

        BriteDatabase.Transaction transaction = mDb.newTransaction();
        try {
            ContentValues values = Db.RegionEntry.toContentValues(region);
            result = mDb.insert("regions_travelers_club", values);

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

        return result;
    }

    /**
     * Builds the values from the category's fields one by one, including its modified flag, which
     * later decides whether localization may overwrite its title.
     */
    public long setCategory(Category category) {
        long result = -1;

        BriteDatabase.Transaction transaction = mDb.newTransaction();
        try {
            ContentValues values = Db.CategoryEntry.toContentValues(category.code(),
                    category.title(), category.color(), category.order(), category.modified());
            result = mDb.insert("categories", values);

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

        return result;
    }

    /**
     * Synchronous lookup of a category id by code, returning -1 when no row matches; the cursor is
     * not observed and is closed before returning.
     */
    public long getCategory(Category category) {
        long result = -1;
        Cursor cursor = mDb.query("SELECT * FROM categories WHERE code = ?", category.code());
        if (cursor.moveToFirst()) {
            result = cursor.getLong(cursor.getColumnIndex("_id"));
        }
        cursor.close();
        return result;
    }

    /**
     * Single-row insert into lands; setupInfo reads the lands rows when computing totals, so lands
     * should be loaded before it runs.
     */
    public long setLand(Land land) {
        long result = -1;

        BriteDatabase.Transaction transaction = mDb.newTransaction();
        try {
            ContentValues values = Db.LandEntry.toContentValues(land);
            result = mDb.insert("lands", values);

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

        return result;
    }

    /**
     * Writes a land into lands_travelers_club, the table behind the travelers-club queries and the
     * type 5 info totals.
     */
    public long setLandTravelersClub(Land land) {
        long result = -1;

        BriteDatabase.Transaction transaction = mDb.newTransaction();
        try {
            ContentValues values = Db.LandEntry.toContentValues(land);
            result = mDb.insert("lands_travelers_club", values);

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

        return result;
    }

    /**
     * Only setupInfo calls this, once per info row it creates.
     */
    private long setInfo(Info info) {
        long result = -1;

        BriteDatabase.Transaction transaction = mDb.newTransaction();
        try {
            ContentValues values = Db.InfoEntry.toContentValues(info);
            result = mDb.insert("info", values);

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

        return result;
    }

    /**
     * Counts areas other than World and World324 and re-emits when areas is triggered.
     */
    public Observable<Integer> getMapsCount() {
        return mDb.createQuery(
                "areas",
                "SELECT COUNT(_id) AS " + COUNT_COLUMN + " FROM areas WHERE title != ? AND title != ?",
                "World", "World324")
                .mapToOne(cursor -> cursor.getInt(cursor.getColumnIndex(COUNT_COLUMN)));
    }

    /**
     * Areas are joined to lands by title, so an area is listed only when some land shares its
     * title, and that land's code becomes the flag code. An area whose title matches several lands
     * appears once per matching land.
     */
    public Observable<List<Map>> getMaps() {
        return mDb.createQuery("areas",
                "SELECT code, t1.title AS areas_title, t1.localized_title AS areas_localized_title "
                        + "FROM areas t1 INNER JOIN lands t2 ON t1.title = t2.title "
                        + "WHERE t1.title != ? AND t1.title != ?",
                "World", "World324")
                .mapToList(cursor -> {
                    // Read by column name because the query aliases only the two title columns;
                    // code comes from lands, the one joined table here that has that column.
                    String flagLandCode = cursor.getString(cursor.getColumnIndex("code"));
                    return Map.create(cursor.getString(cursor.getColumnIndex("areas_title")),
                            cursor.getString(cursor.getColumnIndex("areas_localized_title")),
                            flagLandCode);
                });
    }

    /**
     * Looks up the World area, then its info row of type 0, and emits the stored area total.
     * setupInfo fills that total from worldCount[0], the lands count over the sLandTypeInMemberUN
     * values.
     */
    public Observable<Integer> getCountUN() {
        return getAreaByTitle("World")
                .flatMap(area -> mDb.createQuery("info",
                        sSqlInfoByAreaAndType, area.id() + "", "0")
                        .mapToOne(Db.InfoEntry::parseCursor))
                .flatMap(info -> Observable.just(info.areaCount()));
    }

    /**
     * Map rows for one area limited to the sLandTypeInMemberUN types, leaving out lands whose
     * category code is not_visited and colouring by region. The query is registered on lands only,
     * so category or region color edits do not re-run it by themselves.
     */
    public Observable<List<LandForMap>> getLandsForMapRegionModeUN(String areaTitle) {
        return mDb.createQuery("lands",
                sForMapRegionModeSelection
                        + sForMapRegionModeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND type IN " + sLandTypeInMemberUN,
                "not_visited", areaTitle)
                .mapToList(Db.LandEntry::parseLandForMapCursor);
    }

    /**
     * Same filter as the region-mode variant but coloured by category.
     */
    public Observable<List<LandForMap>> getLandsForMapCategoryModeUN(String areaTitle) {
        return mDb.createQuery("lands",
                sForMapCategoryModeSelection
                        + sForMapCategoryModeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND type IN " + sLandTypeInMemberUN,
                "not_visited", areaTitle)
                .mapToList(Db.LandEntry::parseLandForMapCursor);
    }

    /**
     * Picker list for one area; unlike the map queries it keeps not_visited lands and sorts by
     * region title, then land title.
     */
    public Observable<List<LandForSelect>> getLandsForSelectUN(String areaTitle) {
        return mDb.createQuery("lands",
                sForSelectSelection
                        + sForSelectTables
                        + "WHERE t4.title = ? AND type IN " + sLandTypeInMemberUN
                        + " ORDER BY t2.localized_title, t1.localized_title",
                areaTitle)
                .mapToList(Db.LandEntry::parseLandForSelectCursor);
    }

    public Observable<List<LandForSelect>> matchLandsForSelectUN(String areaTitle, String query) {
        // The search text is upper-cased and wrapped in %, so "fra" becomes "%FRA%" and matches
        // anywhere in search_title or in the upper-cased original title. A % or _ typed by the
        // user acts as a LIKE wildcard.
        String likePattern = "%" + query.toUpperCase() + "%";
        return mDb.createQuery("lands",
                sForSelectSelection
                        + sForSelectTables
                        + "WHERE t4.title = ? AND type IN " + sLandTypeInMemberUN
                        + " AND ( t1.search_title LIKE ? OR UPPER(t1.title) LIKE ? )"
                        + " ORDER BY t2.localized_title, t1.localized_title",
                areaTitle, likePattern, likePattern)
                .mapToList(Db.LandEntry::parseLandForSelectCursor);
    }

    /**
     * Region-mode info list: the outer query lists the area's lands that are not not_visited,
     * sorted by region, and on each emission a grouped query over info rows of type 0 supplies
     * per-region counts and totals for Db.LandEntry.parseLandInfo.
     */
    public Observable<List<LandAllInfo>> getLandInfoRegionModeUN(String areaTitle) {
        return mDb.createQuery("lands",
                sLandInfoRegionModeSelection
                        + sLandChangeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND t1.type IN " + sLandTypeInMemberUN
                        + " ORDER BY t2.localized_title, t1.localized_title",
                "not_visited", areaTitle)
                .flatMap(query -> {
                    // run() executes the SQL at this point; if it returns null, the empty list
                    // made on the next line is emitted.
                    Cursor cursor = query.run();
                    List<LandAllInfo> allInfoList = new ArrayList<>();
                    if (cursor != null) {
                        // The outer row count is handed to the parser together with the cursor.
                        int count = cursor.getCount();
                        // The grouped cursor is read fully and closed inside getGroupedInfo before
                        // parseLandInfo walks the outer cursor. The 0 passed to both calls means
                        // the arrays are keyed by region id and hold three values.
                        allInfoList = Db.LandEntry.parseLandInfo(cursor,
                                getGroupedInfo(
                                        mDb.query(
                                                sLandInfoGroupRegionSelection
                                                        + sLandInfoGroupTables
                                                        + "WHERE t3.code != ? AND t4.title = ? AND t5.type = 0"
                                                        + " AND t1.type IN " + sLandTypeInMemberUN
                                                        + " GROUP BY t1.region_id",
                                                "not_visited",
                                                areaTitle),
                                        0),
                                count,
                                0);
                    }
                    // Wrapping the list in just lets flatMap emit exactly one list for each outer
                    // emission.
                    return Observable.just(allInfoList);
                });
    }

    /**
     * Category-mode info list: sorted by category ord, then land title, with counts grouped by
     * category id into type 1 arrays of {count, area total}.
     */
    public Observable<List<LandAllInfo>> getLandInfoCategoryModeUN(String areaTitle) {
        return mDb.createQuery("lands",
                sLandInfoCategoryModeSelection
                        + sLandChangeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND t1.type IN " + sLandTypeInMemberUN
                        + " ORDER BY t3.ord, t1.localized_title",
                "not_visited",
                areaTitle)
                .flatMap(query -> {
                    List<LandAllInfo> allInfoList = new ArrayList<>();
                    Cursor cursor = query.run();
                    if (cursor != null) {
                        int count = cursor.getCount();
                        allInfoList = Db.LandEntry.parseLandInfo(cursor,
                                getGroupedInfo(
                                        mDb.query(
                                                sLandInfoGroupCategorySelection
                                                        + sLandInfoGroupTables
                                                        + "WHERE t3.code != ? AND t4.title = ? AND t5.type = 0"
                                                        + " AND t1.type IN " + sLandTypeInMemberUN
                                                        + " GROUP BY t1.category_id",
                                                "not_visited",
                                                areaTitle),
                                        1),
                                count,
                                1);
                    }
                    return Observable.just(allInfoList);
                });
    }

    /**
     * Same pattern as getCountUN with info type 1, whose area totals setupInfo took from the
     * sLandTypeInUS count.
     */
    public Observable<Integer> getCountUnrecognized() {
        return getAreaByTitle("World")
                .flatMap(area -> mDb.createQuery("info",
                        sSqlInfoByAreaAndType, area.id() + "", "1")
                        .mapToOne(Db.InfoEntry::parseCursor))
                .flatMap(info -> Observable.just(info.areaCount()));
    }

    /**
     * Region-coloured map rows for the sLandTypeInUS types, with not_visited lands excluded.
     */
    public Observable<List<LandForMap>> getLandsForMapRegionModeUS(String areaTitle) {
        return mDb.createQuery("lands",
                sForMapRegionModeSelection
                        + sForMapRegionModeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND type IN " + sLandTypeInUS,
                "not_visited", areaTitle)
                .mapToList(Db.LandEntry::parseLandForMapCursor);
    }

    /**
     * Category-coloured variant of the sLandTypeInUS map rows.
     */
    public Observable<List<LandForMap>> getLandsForMapCategoryModeUS(String areaTitle) {
        return mDb.createQuery("lands",
                sForMapCategoryModeSelection
                        + sForMapCategoryModeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND type IN " + sLandTypeInUS,
                "not_visited", areaTitle)
                .mapToList(Db.LandEntry::parseLandForMapCursor);
    }

    /**
     * Picker list for the sLandTypeInUS types, including not_visited lands.
     */
    public Observable<List<LandForSelect>> getLandsForSelectUS(String areaTitle) {
        return mDb.createQuery("lands",
                sForSelectSelection
                        + sForSelectTables
                        + "WHERE t4.title = ? AND type IN " + sLandTypeInUS
                        + " ORDER BY t2.localized_title, t1.localized_title",
                areaTitle)
                .mapToList(Db.LandEntry::parseLandForSelectCursor);
    }

    /**
     * Search over the sLandTypeInUS picker list using the same upper-cased %query% pattern as the
     * other match methods.
     */
    public Observable<List<LandForSelect>> matchLandsForSelectUS(String areaTitle, String query) {
        String likePattern = "%" + query.toUpperCase() + "%";
        return mDb.createQuery("lands",
                sForSelectSelection
                        + sForSelectTables
                        + "WHERE t4.title = ? AND type IN " + sLandTypeInUS
                        + " AND ( t1.search_title LIKE ? OR UPPER(t1.title) LIKE ? )"
                        + " ORDER BY t2.localized_title, t1.localized_title",
                areaTitle, likePattern, likePattern)
                .mapToList(Db.LandEntry::parseLandForSelectCursor);
    }

    /**
     * Region-mode info for the sLandTypeInUS listing; the grouped query reads info type 1, which
     * setupInfo wrote using countInRegionByType(regionId, 1) over the same type list.
     */
    public Observable<List<LandAllInfo>> getLandInfoRegionModeUS(String areaTitle) {
        return mDb.createQuery("lands",
                sLandInfoRegionModeSelection
                        + sLandChangeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND t1.type IN " + sLandTypeInUS
                        + " ORDER BY t2.localized_title, t1.localized_title",
                "not_visited", areaTitle)
                .flatMap(query -> {
                    Cursor cursor = query.run();
                    List<LandAllInfo> allInfoList = new ArrayList<>();
                    if (cursor != null) {
                        int count = cursor.getCount();
                        allInfoList = Db.LandEntry.parseLandInfo(cursor,
                                getGroupedInfo(
                                        mDb.query(
                                                sLandInfoGroupRegionSelection
                                                        + sLandInfoGroupTables
                                                        + "WHERE t3.code != ? AND t4.title = ? AND t5.type = 1"
                                                        + " AND t1.type IN " + sLandTypeInUS
                                                        + " GROUP BY t1.region_id",
                                                "not_visited",
                                                areaTitle),
                                        0),
                                count,
                                0);
                    }
                    return Observable.just(allInfoList);
                });
    }

    /**
     * Category-mode info for the sLandTypeInUS listing, again reading info type 1 totals.
     */
    public Observable<List<LandAllInfo>> getLandInfoCategoryModeUS(String areaTitle) {
        return mDb.createQuery("lands",
                sLandInfoCategoryModeSelection
                        + sLandChangeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND t1.type IN " + sLandTypeInUS
                        + " ORDER BY t3.ord, t1.localized_title",
                "not_visited",
                areaTitle)
                .flatMap(query -> {
                    List<LandAllInfo> allInfoList = new ArrayList<>();
                    Cursor cursor = query.run();
                    if (cursor != null) {
                        int count = cursor.getCount();
                        allInfoList = Db.LandEntry.parseLandInfo(cursor,
                                getGroupedInfo(
                                        mDb.query(
                                                sLandInfoGroupCategorySelection
                                                        + sLandInfoGroupTables
                                                        + "WHERE t3.code != ? AND t4.title = ? AND t5.type = 1"
                                                        + " AND t1.type IN " + sLandTypeInUS
                                                        + " GROUP BY t1.category_id",
                                                "not_visited",
                                                areaTitle),
                                        1),
                                count,
                                1);
                    }
                    return Observable.just(allInfoList);
                });
    }

    /**
     * Emits the World area total stored under info type 2, computed from the sLandTypeInWithP
     * values.
     */
    public Observable<Integer> getCountWithPopulation() {
        return getAreaByTitle("World")
                .flatMap(area -> mDb.createQuery("info",
                        sSqlInfoByAreaAndType, area.id() + "", "2")
                        .mapToOne(Db.InfoEntry::parseCursor))
                .flatMap(info -> Observable.just(info.areaCount()));
    }

    /**
     * Region-coloured map rows for the sLandTypeInWithP types.
     */
    public Observable<List<LandForMap>> getLandsForMapRegionModeWithPopulation(String areaTitle) {
        return mDb.createQuery("lands",
                sForMapRegionModeSelection
                        + sForMapRegionModeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND type IN " + sLandTypeInWithP,
                "not_visited", areaTitle)
                .mapToList(Db.LandEntry::parseLandForMapCursor);
    }

    /**
     * Category-coloured map rows for the sLandTypeInWithP types.
     */
    public Observable<List<LandForMap>> getLandsForMapCategoryModeWithPopulation(String areaTitle) {
        return mDb.createQuery("lands",
                sForMapCategoryModeSelection
                        + sForMapCategoryModeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND type IN " + sLandTypeInWithP,
                "not_visited", areaTitle)
                .mapToList(Db.LandEntry::parseLandForMapCursor);
    }

    /**
     * Picker list for the sLandTypeInWithP types.
     */
    public Observable<List<LandForSelect>> getLandsForSelectWithPopulation(String areaTitle) {
        return mDb.createQuery("lands",
                sForSelectSelection
                        + sForSelectTables
                        + "WHERE t4.title = ? AND type IN " + sLandTypeInWithP
                        + " ORDER BY t2.localized_title, t1.localized_title",
                areaTitle)
                .mapToList(Db.LandEntry::parseLandForSelectCursor);
    }

    /**
     * Search within the sLandTypeInWithP picker list.
     */
    public Observable<List<LandForSelect>> matchLandsForSelectWithPopulation(String areaTitle, String query) {
        String likePattern = "%" + query.toUpperCase() + "%";
        return mDb.createQuery("lands",
                sForSelectSelection
                        + sForSelectTables
                        + "WHERE t4.title = ? AND type IN " + sLandTypeInWithP
                        + " AND ( t1.search_title LIKE ? OR UPPER(t1.title) LIKE ? )"
                        + " ORDER BY t2.localized_title, t1.localized_title",
                areaTitle, likePattern, likePattern)
                .mapToList(Db.LandEntry::parseLandForSelectCursor);
    }

    /**
     * Region-mode info for sLandTypeInWithP, reading info type 2; the land-type list and the info
     * type must change together or the counts and totals disagree.
     */
    public Observable<List<LandAllInfo>> getLandInfoRegionModeWithPopulation(String areaTitle) {
        return mDb.createQuery("lands",
                sLandInfoRegionModeSelection
                        + sLandChangeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND t1.type IN " + sLandTypeInWithP
                        + " ORDER BY t2.localized_title, t1.localized_title",
                "not_visited", areaTitle)
                .flatMap(query -> {
                    Cursor cursor = query.run();
                    List<LandAllInfo> allInfoList = new ArrayList<>();
                    if (cursor != null) {
                        int count = cursor.getCount();
                        allInfoList = Db.LandEntry.parseLandInfo(cursor,
                                getGroupedInfo(
                                        mDb.query(
                                                sLandInfoGroupRegionSelection
                                                        + sLandInfoGroupTables
                                                        + "WHERE t3.code != ? AND t4.title = ? AND t5.type = 2"
                                                        + " AND t1.type IN " + sLandTypeInWithP
                                                        + " GROUP BY t1.region_id",
                                                "not_visited",
                                                areaTitle),
                                        0),
                                count,
                                0);
                    }
                    return Observable.just(allInfoList);
                });
    }

    /**
     * Category-mode info for sLandTypeInWithP with info type 2 totals.
     */
    public Observable<List<LandAllInfo>> getLandInfoCategoryModeWithPopulation(String areaTitle) {
        return mDb.createQuery("lands",
                sLandInfoCategoryModeSelection
                        + sLandChangeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND t1.type IN " + sLandTypeInWithP
                        + " ORDER BY t3.ord, t1.localized_title",
                "not_visited",
                areaTitle)
                .flatMap(query -> {
                    List<LandAllInfo> allInfoList = new ArrayList<>();
                    Cursor cursor = query.run();
                    if (cursor != null) {
                        int count = cursor.getCount();
                        allInfoList = Db.LandEntry.parseLandInfo(cursor,
                                getGroupedInfo(
                                        mDb.query(
                                                sLandInfoGroupCategorySelection
                                                        + sLandInfoGroupTables
                                                        + "WHERE t3.code != ? AND t4.title = ? AND t5.type = 2"
                                                        + " AND t1.type IN " + sLandTypeInWithP
                                                        + " GROUP BY t1.category_id",
                                                "not_visited",
                                                areaTitle),
                                        1),
                                count,
                                1);
                    }
                    return Observable.just(allInfoList);
                });
    }

    /**
     * Emits the World area total stored under info type 3, computed from the sLandTypeInWithoutP
     * values.
     */
    public Observable<Integer> getCountWithoutPopulation() {
        return getAreaByTitle("World")
                .flatMap(area -> mDb.createQuery("info",
                        sSqlInfoByAreaAndType, area.id() + "", "3")
                        .mapToOne(Db.InfoEntry::parseCursor))
                .flatMap(info -> Observable.just(info.areaCount()));
    }

    /**
     * Region-coloured map rows for the sLandTypeInWithoutP types.
     */
    public Observable<List<LandForMap>> getLandsForMapRegionModeWithoutPopulation(String areaTitle) {
        return mDb.createQuery("lands",
                sForMapRegionModeSelection
                        + sForMapRegionModeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND type IN " + sLandTypeInWithoutP,
                "not_visited", areaTitle)
                .mapToList(Db.LandEntry::parseLandForMapCursor);
    }

    /**
     * Category-coloured map rows for the sLandTypeInWithoutP types.
     */
    public Observable<List<LandForMap>> getLandsForMapCategoryModeWithoutPopulation(String areaTitle) {
        return mDb.createQuery("lands",
                sForMapCategoryModeSelection
                        + sForMapCategoryModeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND type IN " + sLandTypeInWithoutP,
                "not_visited", areaTitle)
                .mapToList(Db.LandEntry::parseLandForMapCursor);
    }

    /**
     * Picker list for the sLandTypeInWithoutP types.
     */
    public Observable<List<LandForSelect>> getLandsForSelectWithoutPopulation(String areaTitle) {
        return mDb.createQuery("lands",
                sForSelectSelection
                        + sForSelectTables
                        + "WHERE t4.title = ? AND type IN " + sLandTypeInWithoutP
                        + " ORDER BY t2.localized_title, t1.localized_title",
                areaTitle)
                .mapToList(Db.LandEntry::parseLandForSelectCursor);
    }

    /**
     * Search within the sLandTypeInWithoutP picker list.
     */
    public Observable<List<LandForSelect>> matchLandsForSelectWithoutPopulation(String areaTitle, String query) {
        String likePattern = "%" + query.toUpperCase() + "%";
        return mDb.createQuery("lands",
                sForSelectSelection
                        + sForSelectTables
                        + "WHERE t4.title = ? AND type IN " + sLandTypeInWithoutP
                        + " AND ( t1.search_title LIKE ? OR UPPER(t1.title) LIKE ? )"
                        + " ORDER BY t2.localized_title, t1.localized_title",
                areaTitle, likePattern, likePattern)
                .mapToList(Db.LandEntry::parseLandForSelectCursor);
    }

    /**
     * Region-mode info for sLandTypeInWithoutP, paired with info type 3.
     */
    public Observable<List<LandAllInfo>> getLandInfoRegionModeWithoutPopulation(String areaTitle) {
        return mDb.createQuery("lands",
                sLandInfoRegionModeSelection
                        + sLandChangeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND t1.type IN " + sLandTypeInWithoutP
                        + " ORDER BY t2.localized_title, t1.localized_title",
                "not_visited", areaTitle)
                .flatMap(query -> {
                    Cursor cursor = query.run();
                    List<LandAllInfo> allInfoList = new ArrayList<>();
                    if (cursor != null) {
                        int count = cursor.getCount();
                        allInfoList = Db.LandEntry.parseLandInfo(cursor,
                                getGroupedInfo(
                                        mDb.query(
                                                sLandInfoGroupRegionSelection
                                                        + sLandInfoGroupTables
                                                        + "WHERE t3.code != ? AND t4.title = ? AND t5.type = 3"
                                                        + " AND t1.type IN " + sLandTypeInWithoutP
                                                        + " GROUP BY t1.region_id",
                                                "not_visited",
                                                areaTitle),
                                        0),
                                count,
                                0);
                    }
                    return Observable.just(allInfoList);
                });
    }

    /**
     * Category-mode info for sLandTypeInWithoutP, paired with info type 3.
     */
    public Observable<List<LandAllInfo>> getLandInfoCategoryModeWithoutPopulation(String areaTitle) {
        return mDb.createQuery("lands",
                sLandInfoCategoryModeSelection
                        + sLandChangeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND t1.type IN " + sLandTypeInWithoutP
                        + " ORDER BY t3.ord, t1.localized_title",
                "not_visited",
                areaTitle)
                .flatMap(query -> {
                    List<LandAllInfo> allInfoList = new ArrayList<>();
                    Cursor cursor = query.run();
                    if (cursor != null) {
                        int count = cursor.getCount();
                        allInfoList = Db.LandEntry.parseLandInfo(cursor,
                                getGroupedInfo(
                                        mDb.query(
                                                sLandInfoGroupCategorySelection
                                                        + sLandInfoGroupTables
                                                        + "WHERE t3.code != ? AND t4.title = ? AND t5.type = 3"
                                                        + " AND t1.type IN " + sLandTypeInWithoutP
                                                        + " GROUP BY t1.category_id",
                                                "not_visited",
                                                areaTitle),
                                        1),
                                count,
                                1);
                    }
                    return Observable.just(allInfoList);
                });
    }

    /**
     * Emits the World area total stored under info type 4, computed from the sLandTypeInOther
     * values, the widest type list.
     */
    public Observable<Integer> getCountOther() {
        return getAreaByTitle("World")
                .flatMap(
                        area -> mDb.createQuery("info",
                                sSqlInfoByAreaAndType, area.id() + "", "4")
                                .mapToOne(Db.InfoEntry::parseCursor))
                .flatMap(info -> Observable.just(info.areaCount()));
    }

    /**
     * Region-coloured map rows for the sLandTypeInOther types.
     */
    public Observable<List<LandForMap>> getLandsForMapRegionModeOther(String areaTitle) {
        return mDb.createQuery("lands",
                sForMapRegionModeSelection
                        + sForMapRegionModeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND type IN " + sLandTypeInOther,
                "not_visited", areaTitle)
                .mapToList(Db.LandEntry::parseLandForMapCursor);
    }

    /**
     * Category-coloured map rows for the sLandTypeInOther types.
     */
    public Observable<List<LandForMap>> getLandsForMapCategoryModeOther(String areaTitle) {
        return mDb.createQuery("lands",
                sForMapCategoryModeSelection
                        + sForMapCategoryModeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND type IN " + sLandTypeInOther,
                "not_visited", areaTitle)
                .mapToList(Db.LandEntry::parseLandForMapCursor);
    }

    /**
     * Picker list for the sLandTypeInOther types.
     */
    public Observable<List<LandForSelect>> getLandsForSelectOther(String areaTitle) {
        return mDb.createQuery("lands",
                sForSelectSelection
                        + sForSelectTables
                        + "WHERE t4.title = ? AND type IN " + sLandTypeInOther
                        + " ORDER BY t2.localized_title, t1.localized_title",
                areaTitle)
                .mapToList(Db.LandEntry::parseLandForSelectCursor);
    }

    /**
     * Search within the sLandTypeInOther picker list.
     */
    public Observable<List<LandForSelect>> matchLandsForSelectOther(String areaTitle, String query) {
        String likePattern = "%" + query.toUpperCase() + "%";
        return mDb.createQuery("lands",
                sForSelectSelection
                        + sForSelectTables
                        + "WHERE t4.title = ? AND type IN " + sLandTypeInOther
                        + " AND ( t1.search_title LIKE ? OR UPPER(t1.title) LIKE ? )"
                        + " ORDER BY t2.localized_title, t1.localized_title",
                areaTitle, likePattern, likePattern)
                .mapToList(Db.LandEntry::parseLandForSelectCursor);
    }

    /**
     * Region-mode info for sLandTypeInOther, paired with info type 4.
     */
    public Observable<List<LandAllInfo>> getLandInfoRegionModeOther(String areaTitle) {
        return mDb.createQuery("lands",
                sLandInfoRegionModeSelection
                        + sLandChangeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND t1.type IN " + sLandTypeInOther
                        + " ORDER BY t2.localized_title, t1.localized_title",
                "not_visited", areaTitle)
                .flatMap(query -> {
                    Cursor cursor = query.run();
                    List<LandAllInfo> allInfoList = new ArrayList<>();
                    if (cursor != null) {
                        int count = cursor.getCount();
                        allInfoList = Db.LandEntry.parseLandInfo(cursor,
                                getGroupedInfo(
                                        mDb.query(
                                                sLandInfoGroupRegionSelection
                                                        + sLandInfoGroupTables
                                                        + "WHERE t3.code != ? AND t4.title = ? AND t5.type = 4"
                                                        + " AND t1.type IN " + sLandTypeInOther
                                                        + " GROUP BY t1.region_id",
                                                "not_visited",
                                                areaTitle),
                                        0),
                                count,
                                0);
                    }
                    return Observable.just(allInfoList);
                });
    }

    /**
     * Category-mode info for sLandTypeInOther, paired with info type 4.
     */
    public Observable<List<LandAllInfo>> getLandInfoCategoryModeOther(String areaTitle) {
        return mDb.createQuery("lands",
                sLandInfoCategoryModeSelection
                        + sLandChangeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND t1.type IN " + sLandTypeInOther
                        + " ORDER BY t3.ord, t1.localized_title",
                "not_visited",
                areaTitle)
                .flatMap(query -> {
                    List<LandAllInfo> allInfoList = new ArrayList<>();
                    Cursor cursor = query.run();
                    if (cursor != null) {
                        int count = cursor.getCount();
                        allInfoList = Db.LandEntry.parseLandInfo(cursor,
                                getGroupedInfo(
                                        mDb.query(
                                                sLandInfoGroupCategorySelection
                                                        + sLandInfoGroupTables
                                                        + "WHERE t3.code != ? AND t4.title = ? AND t5.type = 4"
                                                        + " AND t1.type IN " + sLandTypeInOther
                                                        + " GROUP BY t1.category_id",
                                                "not_visited",
                                                areaTitle),
                                        1),
                                count,
                                1);
                    }
                    return Observable.just(allInfoList);
                });
    }

    /**
     * Reads the World324 area and its info type 5 row, whose area total is worldCount[5], the full
     * row count of lands_travelers_club.
     */
    public Observable<Integer> getCountTravelersClub() {
        return getAreaByTitle("World324")
                .flatMap(area -> mDb.createQuery("info",
                        sSqlInfoByAreaAndType, area.id() + "", "5")
                        .mapToOne(Db.InfoEntry::parseCursor))
                .flatMap(info -> Observable.just(info.areaCount()));
    }

    /**
     * Travelers-club map rows have no land-type filter: every land in the area's travelers-club
     * regions whose category code is not not_visited. The query is registered on
     * lands_travelers_club, so writes to lands do not re-run it.
     */
    public Observable<List<LandForMap>> getLandsForMapRegionModeTravelersClub(String areaTitle) {
        return mDb.createQuery("lands_travelers_club",
                sForMapRegionModeSelection
                        + sForMapRegionModeTRCTables
                        + "WHERE t3.code != ? AND t4.title = ?",
                "not_visited", areaTitle)
                .mapToList(Db.LandEntry::parseLandForMapCursor);
    }

    /**
     * Category-coloured variant over the travelers-club tables.
     */
    public Observable<List<LandForMap>> getLandsForMapCategoryModeTravelersClub(String areaTitle) {
        return mDb.createQuery("lands_travelers_club",
                sForMapCategoryModeSelection
                        + sForMapCategoryModeTRCTables
                        + "WHERE t3.code != ? AND t4.title = ?",
                "not_visited", areaTitle)
                .mapToList(Db.LandEntry::parseLandForMapCursor);
    }

    /**
     * Travelers-club picker list, including not_visited lands, sorted by region, then land title.
     */
    public Observable<List<LandForSelect>> getLandsForSelectTravelersClub(String areaTitle) {
        return mDb.createQuery("lands_travelers_club",
                sForSelectSelection
                        + sForSelectTRCTables
                        + "WHERE t4.title = ? ORDER BY t2.localized_title, t1.localized_title",
                areaTitle)
                .mapToList(Db.LandEntry::parseLandForSelectCursor);
    }

    /**
     * Search over the travelers-club picker list with the same upper-cased %query% pattern.
     */
    public Observable<List<LandForSelect>> matchLandsForSelectTravelersClub(String areaTitle,
            String query) {
        String likePattern = "%" + query.toUpperCase() + "%";
        return mDb.createQuery("lands_travelers_club",
                sForSelectSelection
                        + sForSelectTRCTables
                        + "WHERE t4.title = ? "
                        + " AND ( t1.search_title LIKE ? OR UPPER(t1.title) LIKE ? )"
                        + " ORDER BY t2.localized_title, t1.localized_title",
                areaTitle, likePattern, likePattern).mapToList(Db.LandEntry::parseLandForSelectCursor);
    }

    /**
     * Travelers-club region-mode info; both the outer and grouped queries use the travelers-club
     * joins, and the grouped one reads info type 5 rows written from regions_travelers_club.
     */
    public Observable<List<LandAllInfo>> getLandInfoRegionModeTravelersClub(String areaTitle) {
        return mDb.createQuery("lands_travelers_club",
                sLandInfoRegionModeSelection
                        + sLandChangeTRCTables
                        + "WHERE t3.code != ? AND t4.title = ? ORDER BY t2.localized_title, t1.localized_title",
                "not_visited", areaTitle)
                .flatMap(query -> {
                    Cursor cursor = query.run();
                    List<LandAllInfo> allInfoList = new ArrayList<>();
                    if (cursor != null) {
                        int count = cursor.getCount();
                        allInfoList = Db.LandEntry.parseLandInfo(cursor,
                                getGroupedInfo(
                                        mDb.query(
                                                sLandInfoGroupRegionSelection
                                                        + sLandInfoGroupTRCTables
                                                        + "WHERE t3.code != ? AND t4.title = ? AND t5.type = 5"
                                                        + " GROUP BY t1.region_id",
                                                "not_visited",
                                                areaTitle),
                                        0),
                                count,
                                0);
                    }
                    return Observable.just(allInfoList);
                });
    }

    /**
     * Travelers-club category-mode info, with counts grouped by category and info type 5 totals.
     */
    public Observable<List<LandAllInfo>> getLandInfoCategoryModeTravelersClub(String areaTitle) {
        return mDb.createQuery("lands_travelers_club",
                sLandInfoCategoryModeSelection
                        + sLandChangeTRCTables
                        + "WHERE t3.code != ? AND t4.title = ? ORDER BY t3.ord, t1.localized_title",
                "not_visited",
                areaTitle)
                .flatMap(query -> {
                    List<LandAllInfo> allInfoList = new ArrayList<>();
                    Cursor cursor = query.run();
                    if (cursor != null) {
                        int count = cursor.getCount();
                        allInfoList = Db.LandEntry.parseLandInfo(cursor,
                                getGroupedInfo(
                                        mDb.query(
                                                sLandInfoGroupCategorySelection
                                                        + sLandInfoGroupTRCTables
                                                        + "WHERE t3.code != ? AND t4.title = ? AND t5.type = 5"
                                                        + " GROUP BY t1.category_id",
                                                "not_visited",
                                                areaTitle),
                                        1),
                                count,
                                1);
                    }
                    return Observable.just(allInfoList);
                });
    }

    /**
     * Map rows over the main lands table with no land-type filter, excluding only not_visited
     * lands.
     */
    public Observable<List<LandForMap>> getLandsForMapRegionMode(String areaTitle) {
        return mDb.createQuery("lands",
                sForMapRegionModeSelection
                        + sForMapRegionModeTables
                        + "WHERE t3.code != ? AND t4.title = ?",
                "not_visited", areaTitle)
                .mapToList(Db.LandEntry::parseLandForMapCursor);
    }

    /**
     * Category-coloured map rows with no land-type filter.
     */
    public Observable<List<LandForMap>> getLandsForMapCategoryMode(String areaTitle) {
        return mDb.createQuery("lands",
                sForMapCategoryModeSelection
                        + sForMapCategoryModeTables
                        + "WHERE t3.code != ? AND t4.title = ?",
                "not_visited", areaTitle)
                .mapToList(Db.LandEntry::parseLandForMapCursor);
    }

    /**
     * Picker list with no land-type filter.
     */
    public Observable<List<LandForSelect>> getLandsForSelect(String areaTitle) {
        return mDb.createQuery("lands",
                sForSelectSelection
                        + sForSelectTables
                        + "WHERE t4.title = ? ORDER BY t2.localized_title, t1.localized_title",
                areaTitle)
                .mapToList(Db.LandEntry::parseLandForSelectCursor);
    }

    /**
     * Search with no land-type filter, matching the upper-cased pattern against search_title and
     * the original title.
     */
    public Observable<List<LandForSelect>> matchLandsForSelect(String areaTitle, String query) {
        String likePattern = "%" + query.toUpperCase() + "%";
        return mDb.createQuery("lands",
                sForSelectSelection
                        + sForSelectTables
                        + "WHERE t4.title = ? "
                        + " AND ( t1.search_title LIKE ? OR UPPER(t1.title) LIKE ? )"
                        + " ORDER BY t2.localized_title, t1.localized_title",
                areaTitle, likePattern, likePattern).mapToList(Db.LandEntry::parseLandForSelectCursor);
    }

    /**
     * General info list limited to lands of type 0, while its totals come from the info rows of
     * type -1 written by the last loop of setupInfo; those totals count every land in the area and
     * region, whatever its type.
     */
    public Observable<List<LandAllInfo>> getLandInfoRegionMode(String areaTitle) {
        return mDb.createQuery("lands",
                sLandInfoRegionModeSelection
                        + sLandChangeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND t1.type = 0"
                        + " ORDER BY t2.localized_title, t1.localized_title",
                "not_visited", areaTitle)
                .flatMap(query -> {
                    Cursor cursor = query.run();
                    List<LandAllInfo> allInfoList = new ArrayList<>();
                    if (cursor != null) {
                        int count = cursor.getCount();
                        allInfoList = Db.LandEntry.parseLandInfo(cursor,
                                getGroupedInfo(
                                        mDb.query(
                                                sLandInfoGroupRegionSelection
                                                        + sLandInfoGroupTables
                                                        + "WHERE t3.code != ? AND t4.title = ? AND t5.type = -1"
                                                        + " AND t1.type = 0"
                                                        + " GROUP BY t1.region_id",
                                                "not_visited",
                                                areaTitle),
                                        0),
                                count,
                                0);
                    }
                    return Observable.just(allInfoList);
                });
    }

    /**
     * Category-mode variant of the general info list, with the same type 0 filter and type -1
     * totals.
     */
    public Observable<List<LandAllInfo>> getLandInfoCategoryMode(String areaTitle) {
        return mDb.createQuery("lands",
                sLandInfoCategoryModeSelection
                        + sLandChangeTables
                        + "WHERE t3.code != ? AND t4.title = ? AND t1.type = 0"
                        + " ORDER BY t3.ord, t1.localized_title",
                "not_visited",
                areaTitle)
                .flatMap(query -> {
                    List<LandAllInfo> allInfoList = new ArrayList<>();
                    Cursor cursor = query.run();
                    if (cursor != null) {
                        int count = cursor.getCount();
                        allInfoList = Db.LandEntry.parseLandInfo(cursor,
                                getGroupedInfo(
                                        mDb.query(
                                                sLandInfoGroupCategorySelection
                                                        + sLandInfoGroupTables
                                                        + "WHERE t3.code != ? AND t4.title = ? AND t5.type = -1"
                                                        + " AND t1.type = 0"
                                                        + " GROUP BY t1.category_id",
                                                "not_visited",
                                                areaTitle),
                                        1),
                                count,
                                1);
                    }
                    return Observable.just(allInfoList);
                });
    }

    /**
     * Emits the detail row for a land code; mapToOne accepts at most one row, so this relies on
     * codes being unique within lands.
     */
    public Observable<LandForDetail> getLandForDetail(String code) {
        return mDb.createQuery("lands",
                sForDetailSelection
                        + sForDetailTables
                        + "WHERE t1.code = ?",
                code)
                .mapToOne(Db.LandEntry::parseLandForDetailCursor);
    }

    // type 0 groups the counts by region, type 1 by category
    private SparseArray<Integer[]> getGroupedInfo(Cursor cursor, int type) {
        // Reused for each row; with the switch below, type 1 reads two columns per row and type 0
        // reads three.
        int count;
        int size;
        // Keys are region or category ids cast down to int, since SparseArray takes int keys.
        SparseArray<Integer[]> infoSparseArray = new SparseArray<>();
        switch(type) {
            // Category grouping: each key maps to {count, area total}; for example 5 listed lands
            // in category 3 of an area totalling 40 gives key 3 → {5, 40}.
            case 1:
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex(COUNT_COLUMN));
                    long categoryId = cursor.getLong(cursor.getColumnIndex("lands_category_id"));
                    size = cursor.getInt(cursor.getColumnIndex("area_count"));
                    infoSparseArray.put((int) categoryId, new Integer[]{count, size});
                }

                break;
            // Region grouping adds the region's own total as a third element: key region id →
            // {count, area total, region total}.
            case 0:
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex(COUNT_COLUMN));
                    long regionId = cursor.getLong(cursor.getColumnIndex("lands_region_id"));
                    size = cursor.getInt(cursor.getColumnIndex("area_count"));
                    int regionCount = cursor.getInt(cursor.getColumnIndex("region_count"));
                    infoSparseArray.put((int) regionId, new Integer[]{count, size, regionCount});
                }
                break;
        }
        // Closed for every type; a type that matches neither case leaves the array empty.
        cursor.close();
        return infoSparseArray;
    }

    /**
     * Synchronous detail lookup that returns null when no land has the code and otherwise parses
     * the first row; the cursor is closed on both paths.
     */
    public LandForDetail getLandForDetailRaw(String landCode) {
        String query = sForDetailSelection + sForDetailTables
                + "WHERE t1.code = ?";
        Cursor cursor = mDb.query(query, landCode);
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        // Needed because a fresh cursor sits before the first row and the parser reads the current
        // row.
        cursor.moveToFirst();
        LandForDetail land = Db.LandEntry.parseLandForDetailCursor(cursor);
        cursor.close();
        return land;
    }

    /**
     * Detail lookup over the travelers-club tables, observed on lands_travelers_club.
     */
    public Observable<LandForDetail> getLandForDetailTC(String code) {
        return mDb.createQuery("lands_travelers_club",
                sForDetailSelection
                        + sForDetailTRCTables
                        + "WHERE t1.code = ?",
                code)
                .mapToOne(Db.LandEntry::parseLandForDetailCursor);
    }

    /**
     * Synchronous travelers-club detail lookup, null when the code is absent.
     */
    public LandForDetail getLandForDetailTCRaw(String landCode) {
        String query = sForDetailSelection + sForDetailTRCTables
                + "WHERE t1.code = ?";
        Cursor cursor = mDb.query(query, landCode);
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        cursor.moveToFirst();
        LandForDetail land = Db.LandEntry.parseLandForDetailCursor(cursor);
        cursor.close();
        return land;
    }

    /**
     * Finds a land by its original title, and only while its category code is not_visited.
     */
    public Observable<LandForChange> getLandByTitle(String title) {
        return mDb.createQuery("lands",
                sLandChangeSelect + sLandChangeTables + "WHERE t1.title = ? AND t3.code = ?",
                title, "not_visited")
                .mapToOne(Db.LandEntry::parseLandForChangeCursor);
    }

    /**
     * Travelers-club version of getLandByTitle with the same not_visited condition.
     */
    public Observable<LandForChange> getLandByTitleTravelersClub(String title) {
        return mDb.createQuery("lands_travelers_club",
                sLandChangeSelect + sLandChangeTRCTables + "WHERE t1.title = ? AND t3.code = ?",
                title, "not_visited")
                .mapToOne(Db.LandEntry::parseLandForChangeCursor);
    }

    /**
     * Titles are inlined as quoted literals by getTitlesString, leaving only the category code as
     * a bound argument; the list must not be empty.
     */
    public Observable<List<LandForChange>> getLandsByTitles(ArrayList<String> titles) {
        String titlesString = getTitlesString(titles);

        return mDb.createQuery("lands",
                sLandChangeSelect + sLandChangeTables + "WHERE t1.title IN (" + titlesString
                        + ") AND t3.code = ?", "not_visited")
                .mapToList(Db.LandEntry::parseLandForChangeCursor);
    }

    /**
     * Matches on localized_title with no category condition, whereas getLandsByTitles matches the
     * original title and requires not_visited.
     */
    public List<LandForChange> getLandsByTitlesRaw(ArrayList<String> titles) {
        List<LandForChange> landList = new ArrayList<>();
        String titlesString = getTitlesString(titles);

        String query = sLandChangeSelect
                + sLandChangeTables
                + "WHERE t1.localized_title IN ("
                + titlesString
                + ")";
        // Runs at once on the caller's thread with no arguments to bind, since the titles are
        // already inside the SQL text.
        Cursor cursor = mDb.query(query);

        while (cursor.moveToNext()) {
            landList.add(Db.LandEntry.parseLandForChangeCursor(cursor));
        }
        cursor.close();

        return landList;
    }

    /**
     * Synchronous form of getLandsByTitles: original titles, restricted to lands whose category
     * code is not_visited.
     */
    public List<LandForChange> getNotVisitedLandsByTitlesRaw(ArrayList<String> titles) {
        List<LandForChange> landList = new ArrayList<>();
        String titlesString = getTitlesString(titles);

        String query = sLandChangeSelect
                + sLandChangeTables
                + "WHERE t1.title IN ("
                + titlesString
                + ")"
                + " AND t3.code = ?";
        Cursor cursor = mDb.query(query,
                "not_visited");

        while (cursor.moveToNext()) {
            landList.add(Db.LandEntry.parseLandForChangeCursor(cursor));
        }
        cursor.close();

        return landList;
    }

    /**
     * Observable over lands_travelers_club matching original titles of not_visited lands.
     */
    public Observable<List<LandForChange>> getLandsByTitlesTravelersClub(ArrayList<String> titles) {
        String titlesString = getTitlesString(titles);

        return mDb.createQuery("lands_travelers_club",
                sLandChangeSelect + sLandChangeTRCTables + "WHERE t1.title IN ("
                        + titlesString + ") AND t3.code = ?",
                "not_visited")
                .mapToList(Db.LandEntry::parseLandForChangeCursor);
    }

    // Builds a comma-separated list of quoted SQL literals, escaping single quotes
    private String getTitlesString(ArrayList<String> titles) {
        // Doubling each single quote keeps a title inside its literal: ["Cote d'Ivoire", "Chad"]
        // gives 'Cote d''Ivoire', 'Chad'. titles.get(0) throws IndexOutOfBoundsException on an
        // empty list, so every caller needs at least one title.
        String firstTitle = titles.get(0);
        firstTitle = firstTitle.replace("'", "''");
        String titlesString = "'" + firstTitle + "'";
        // With a single title subList(1, 1) is empty and the string is just that one literal.
        for (String title : titles.subList(1, titles.size())) {
            title = title.replace("'", "''");
            titlesString += ", '" + title + "'";
        }
        return titlesString;
    }

    /**
     * Travelers-club lookup by localized title with no category condition.
     */
    public List<LandForChange> getLandsByTitlesTravelersClubRaw(ArrayList<String> titles) {
        List<LandForChange> landList = new ArrayList<>();
        String titlesString = getTitlesString(titles);

        String query = sLandChangeSelect
                + sLandChangeTRCTables
                + "WHERE t1.localized_title IN ("
                + titlesString
                + ")";
        Cursor cursor = mDb.query(query);

        while (cursor.moveToNext()) {
            landList.add(Db.LandEntry.parseLandForChangeCursor(cursor));
        }
        cursor.close();

        return landList;
    }

    /**
     * Travelers-club lookup by original title limited to not_visited lands.
     */
    public List<LandForChange> getNotVisitedLandsByTitlesTravelersClubRaw(ArrayList<String> titles) {
        List<LandForChange> landList = new ArrayList<>();
        String titlesString = getTitlesString(titles);

        String query = sLandChangeSelect
                + sLandChangeTRCTables
                + "WHERE t1.title IN ("
                + titlesString
                + ")"
                + " AND t3.code = ?";
        Cursor cursor = mDb.query(query,
                "not_visited");

        while (cursor.moveToNext()) {
            landList.add(Db.LandEntry.parseLandForChangeCursor(cursor));
        }
        cursor.close();

        return landList;
    }

    /**
     * Emits the full lands row for an id; the id is bound as its decimal string.
     */
    public Observable<Land> getLandById(long landId) {
        return mDb.createQuery("lands",
                "SELECT * FROM lands WHERE _id = ?",
                Long.toString(landId))
                .mapToOne(Db.LandEntry::parseCursor);
    }

    /**
     * Full row lookup by id in lands_travelers_club.
     */
    public Observable<Land> getLandByIdTravelersClub(long landId) {
        return mDb.createQuery("lands_travelers_club",
                "SELECT * FROM lands_travelers_club WHERE _id = ?",
                Long.toString(landId))
                .mapToOne(Db.LandEntry::parseCursor);
    }

    /**
     * Categories in ord order; re-emits after triggered category writes such as setCategoryOrder,
     * updateCategory, removeCategory and createCategory.
     */
    public Observable<List<Category>> getCategories() {
        return mDb.createQuery("categories",
                "SELECT * FROM categories ORDER BY ord")
                .mapToList(Db.CategoryEntry::parseCursor);
    }

    /**
     * executeAndTrigger notifies every query created on lands, so the map, picker and info lists
     * re-run after the move.
     */
    public void updateLandCategory(long landId, long categoryId) {
        mDb.executeAndTrigger(
                "lands",
                "UPDATE lands SET category_id = ? WHERE _id = ?",
                categoryId + "", landId + "");
    }

    /**
     * Notifying update of a land's category in lands_travelers_club.
     */
    public void updateLandCategoryTRC(long landId, long categoryId) {
        mDb.executeAndTrigger(
                "lands_travelers_club",
                "UPDATE lands_travelers_club SET category_id = ? WHERE _id = ?",
                categoryId + "", landId + "");
    }

    /**
     * Same update through execute, which triggers nothing, so open lands queries keep their last
     * emission until something else triggers lands.
     */
    public void updateLandCategoryRaw(long landId, long categoryId) {
        mDb.execute(
                "UPDATE lands SET category_id = ? WHERE _id = ?",
                categoryId + "", landId + "");
    }

    /**
     * Non-notifying category update for a travelers-club land by id.
     */
    public void updateLandCategoryTCRaw(long landId, long categoryId) {
        mDb.execute(
                "UPDATE lands_travelers_club SET category_id = ? WHERE _id = ?",
                categoryId + "", landId + "");
    }

    /**
     * Overload keyed by land code rather than id; appending "" leaves the code unchanged.
     */
    public void updateLandCategoryRaw(String landCode, long categoryId) {
        mDb.execute(
                "UPDATE lands SET category_id = ? WHERE code = ?",
                categoryId + "", landCode + "");
    }

    /**
     * Non-notifying category update for a travelers-club land by code.
     */
    public void updateLandCategoryTCRaw(String landCode, long categoryId) {
        mDb.execute(
                "UPDATE lands_travelers_club SET category_id = ? WHERE code = ?",
                categoryId + "", landCode + "");
    }

    /**
     * Emits the area with this title, or the given default of null when none matches; the getCount
     * methods pass its id into the info query.
     */
    public Observable<Area> getAreaByTitle(String title) {
        return mDb.createQuery("areas",
                "SELECT * FROM areas WHERE title = ?",
                title)
                .mapToOneOrDefault(Db.AreaEntry::parseCursor, null);
    }

    /**
     * Emits the category whose code is visited.
     */
    public Observable<Category> getVisitedCategory() {
        return mDb.createQuery("categories",
                "SELECT * FROM categories WHERE code = ?",
                "visited")
                .mapToOne(Db.CategoryEntry::parseCursor);
    }

    /**
     * Emits the category whose code is not_visited, the code that the map and info queries
     * exclude.
     */
    public Observable<Category> getNotVisitedCategory() {
        return mDb.createQuery("categories",
                "SELECT * FROM categories WHERE code = ?",
                "not_visited")
                .mapToOne(Db.CategoryEntry::parseCursor);
    }

    /**
     * Emits one category whose code is not not_visited; LIMIT 1 keeps mapToOne to a single row,
     * and with no ORDER BY SQLite picks which one.
     */
    public Observable<Category> getAnyCategory() {
        return mDb.createQuery("categories",
                "SELECT * FROM categories WHERE code != ? LIMIT 1",
                "not_visited")
                .mapToOne(Db.CategoryEntry::parseCursor);
    }

    /**
     * Passes the ints straight through execute's Object arguments and notifies nothing, unlike
     * setCategoryOrder.
     */
    public void setCategoryOrderRaw(long categoryId, int order) {
        mDb.execute(
                "UPDATE categories SET ord = ? WHERE _id = ?",
                order,
                categoryId);
    }

    /**
     * Notifying form of setCategoryOrder; observers of categories, such as getCategories, re-run.
     */
    public void setCategoryOrder(long categoryId, int order) {
        mDb.executeAndTrigger(
                "categories",
                "UPDATE categories SET ord = ? WHERE _id = ?",
                order,
                categoryId);
    }

    /**
     * Emits the category with this id, with the id bound as a string.
     */
    public Observable<Category> getCategoryById(long categoryId) {
        return mDb.createQuery(
                "categories",
                "SELECT * FROM categories WHERE _id = ?",
                categoryId + "")
                .mapToOne(Db.CategoryEntry::parseCursor);
    }

    /**
     * The query runs on subscription, not on the call; LIMIT 1 makes the count 0 or 1, so the
     * emitted value says whether any lands row uses the category.
     */
    public Observable<Boolean> isLandsPresentInCategory(long categoryId) {
        return Observable.create(subscriber -> {
            // Does nothing when the subscriber has already unsubscribed.
            if (subscriber.isUnsubscribed()) {
                return;
            }
            Cursor cursor = mDb.query(
                    "SELECT _id FROM lands WHERE category_id = ? LIMIT 1",
                    categoryId + "");
            subscriber.onNext(cursor.getCount() == 1);
            cursor.close();
            subscriber.onCompleted();
        });
    }

    /**
     * Same check against lands_travelers_club.
     */
    public Observable<Boolean> isLandsPresentInCategoryTRC(long categoryId) {
        return Observable.create(subscriber -> {
            if (subscriber.isUnsubscribed()) {
                return;
            }
            Cursor cursor = mDb.query(
                    "SELECT _id FROM lands_travelers_club WHERE category_id = ? LIMIT 1",
                    categoryId + "");
            subscriber.onNext(cursor.getCount() == 1);
            cursor.close();
            subscriber.onCompleted();
        });
    }

    public Observable<Boolean> categoryExists(String title) {
        // Unlike the Observable.create methods, this runs immediately on the calling thread, so
        // the emitted value is fixed when the method is called. It matches on title, not code.
        Cursor cursor = mDb.query("SELECT * FROM categories WHERE title = ?", title);
        boolean exists = cursor.getCount() != 0;
        cursor.close();
        return Observable.just(exists);
    }

    /**
     * Runs on subscription and emits true without checking how many rows the update changed.
     */
    public Observable<Boolean> updateCategory(long categoryId, String title, int color) {
        return Observable.create(subscriber -> {
            if (subscriber.isUnsubscribed()) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("color", color);
            // Marks the category as user-edited, so updateCategoryLocalizedTitles stops
            // overwriting its title.
            values.put("modified", true);
            mDb.update("categories", values, "_id = ?",
                    categoryId + "");
            subscriber.onNext(true);
            subscriber.onCompleted();
        });
    }

    /**
     * Changes only the color and also sets modified, which likewise shields the title from
     * localization.
     */
    public Observable<Boolean> updateCategoryColor(long categoryId, int color) {
        return Observable.create(subscriber -> {
            if (subscriber.isUnsubscribed()) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("color", color);
            values.put("modified", true);
            mDb.update("categories", values, "_id = ?",
                    categoryId + "");
            subscriber.onNext(true);
            subscriber.onCompleted();
        });
    }

    /**
     * Emits whether any row was deleted; lands that still hold this category id are not changed
     * here.
     */
    public Observable<Boolean> removeCategory(long categoryId) {
        return Observable.create(subscriber -> {
            if (subscriber.isUnsubscribed()) {
                return;
            }
            int deletedRows = mDb.delete("categories",
                    "_id = ?", categoryId + "");
            subscriber.onNext(deletedRows != 0);
            subscriber.onCompleted();
        });
    }

    /**
     * Takes the highest ord and inserts the new category one above it, so a maximum of 7 gives 8.
     * Emits true without checking the id that insert returns.
     */
    public Observable<Boolean> createCategory(String title, int color) {
        return getMaxCategoryOrder().flatMap(maxOrder -> {
            ContentValues vals = new ContentValues();
            vals.put("title", title);
            // The code is the lower-cased title with each space and each comma turned into an
            // underscore, so "Must See, Later" becomes "must_see__later".
            vals.put("code", title.toLowerCase().replaceAll("[ ,]", "_"));
            vals.put("color", color);
            vals.put("ord", maxOrder.intValue() + 1);
            mDb.insert("categories", vals);
            return Observable.just(true);
        });
    }

    /**
     * Rewrites localized titles in categories, areas, regions, lands and the travelers-club
     * copies, from a map keyed by original title (by code for categories). Updates made after the
     * transaction begins are batched, so subscribers hear about each table once, when it ends.
     */
    public void updateCategoryLocalizedTitles(java.util.Map<String, String> titlesMap) {

        Cursor cursor = mDb.query("SELECT * FROM categories");
        Timber.d("updateCategoryLocalizedTitles = %s", titlesMap.get("1FO"));
        // Begun before the update loops, so all the writes below commit together.
        BriteDatabase.Transaction transaction = mDb.newTransaction();

        while (cursor.moveToNext()) {
            Category category = Db.CategoryEntry.parseCursor(cursor);
            // For categories the map is looked up by code and the result fills the title argument,
            // so a code missing from the map passes null as the title.
            ContentValues values = Db.CategoryEntry.toContentValues(category.code(),
                    titlesMap.get(category.code()), category.color(), category.order(), category.modified());
            // Categories flagged modified by updateCategory or updateCategoryColor keep their
            // title.
            if (!category.modified()) {
                mDb.update("categories", values, "_id = ?",
                        String.valueOf(category.id()));
            }
        }

        cursor.close();
        cursor = mDb.query("SELECT * FROM areas");
        while (cursor.moveToNext()) {
            Area area = Db.AreaEntry.parseCursor(cursor);
            ContentValues values = Db.AreaEntry.toContentValues(area);
            // Areas have no fallback: a title missing from the map stores null as localized_title.
            values.put("localized_title",
                    titlesMap.get(area.title()));
            mDb.update("areas", values, "_id = ?",
                    String.valueOf(area.id()));
        }

        cursor.close();
        cursor = mDb.query("SELECT * FROM regions");
        while (cursor.moveToNext()) {
            Region region = Db.RegionEntry.parseCursor(cursor);
            ContentValues values = Db.RegionEntry.toContentValues(region);
            String titleReg = titlesMap.get(region.title());
            // Regions fall back to their original title when the map has no entry.
            if (titleReg == null) titleReg = region.title();
            values.put("localized_title",
                    titleReg);
            mDb.update("regions", values, "_id = ?",
                    String.valueOf(region.id()));
        }

        cursor.close();
        // Travelers-club regions get the same lookup and fallback as regions.
        cursor = mDb.query("SELECT * FROM regions_travelers_club");
        while (cursor.moveToNext()) {
            Region region = Db.RegionEntry.parseCursor(cursor);
            ContentValues values = Db.RegionEntry.toContentValues(region);
            String titleReg = titlesMap.get(region.title());
            if (titleReg == null) titleReg = region.title();
            values.put("localized_title",
                    titleReg);
            mDb.update("regions_travelers_club", values, "_id = ?",
                    String.valueOf(region.id()));
        }

        cursor.close();
        cursor = mDb.query("SELECT * FROM lands");
        while (cursor.moveToNext()) {
            Land land = Db.LandEntry.parseCursor(cursor);
            ContentValues values = Db.LandEntry.toContentValues(land);
            String titleLand = titlesMap.get(land.title());
            if (titleLand == null) titleLand = land.title();
            values.put("localized_title", titleLand);
            // search_title is the upper-cased localized title, which the matchLandsForSelect
            // methods compare against their upper-cased pattern.
            values.put("search_title", titleLand.toUpperCase());

            mDb.update("lands", values, "_id = ?",
                    String.valueOf(land.id()));
        }

        cursor.close();
        // Travelers-club lands get the same localized and search titles as the lands loop above.
        cursor = mDb.query("SELECT * FROM lands_travelers_club");
        while (cursor.moveToNext()) {
            Land land = Db.LandEntry.parseCursor(cursor);
            ContentValues values = Db.LandEntry.toContentValues(land);
            String titleLand = titlesMap.get(land.title());
            if (titleLand == null) titleLand = land.title();
            values.put("localized_title", titleLand);
            values.put("search_title", titleLand.toUpperCase());

            mDb.update("lands_travelers_club", values, "_id = ?",
                    String.valueOf(land.id()));
        }

        try {
            // Commits every update made since the transaction began; end() then releases the
            // batched notifications.
            transaction.markSuccessful();
        } finally {
            transaction.end();
            cursor.close();
        }
    }

    /**
     * Emits the highest ord on subscription; with no category rows moveToFirst finds nothing and
     * getInt throws, so at least one category must exist.
     */
    private Observable<Integer> getMaxCategoryOrder() {
        return Observable.create(subscriber -> {
            if (subscriber.isUnsubscribed()) {
                return;
            }
            Cursor cursor = mDb.query("SELECT ord FROM categories ORDER BY ord DESC LIMIT 1");
            cursor.moveToFirst();
            int order = cursor.getInt(cursor.getColumnIndex("ord"));
            cursor.close();
            subscriber.onNext(order);
            subscriber.onCompleted();
        });
    }

    /**
     * Snapshot of land code → category id for lands whose category_id is above 1; if a code
     * repeats, the later row overwrites the earlier entry.
     */
    public HashMap<String, Integer> backupLand() {
        HashMap<String, Integer> landCategories = new HashMap<>();
        Cursor cursor =
                mDb.query(
                        "SELECT * FROM lands WHERE category_id > ?",
                        "1");
        while (cursor.moveToNext()) {
            String landCode = cursor.getString(cursor.getColumnIndex("code"));
            int categoryId =
                    cursor.getInt(cursor.getColumnIndex("category_id"));
            landCategories.put(landCode, categoryId);
        }
        cursor.close();

        return landCategories;
    }

    /**
     * Same snapshot over lands_travelers_club.
     */
    public HashMap<String, Integer> backupLandTRC() {
        HashMap<String, Integer> landCategories = new HashMap<>();
        Cursor cursor =
                mDb.query(
                        "SELECT * FROM lands_travelers_club WHERE category_id > ?",
                        "1");
        while (cursor.moveToNext()) {
            String landCode = cursor.getString(cursor.getColumnIndex("code"));
            int categoryId =
                    cursor.getInt(cursor.getColumnIndex("category_id"));
            landCategories.put(landCode, categoryId);
        }
        cursor.close();

        return landCategories;
    }

    /**
     * Inserts the info rows that the count and info-list queries read. It only adds rows, so
     * clear() is what empties info; it needs areas titled World and World324, since each is read
     * with moveToFirst and parsed without checking for a row.
     */
    public void setupInfo() {

        Cursor areaCursor = mDb.query("SELECT * FROM areas WHERE title = ?", "World");
        areaCursor.moveToFirst();
        Area world = Db.AreaEntry.parseCursor(areaCursor);

        // Whole-table totals indexed by info type 0 to 5, computed once and reused as the area
        // total in every region row.
        int[] worldCount = countInArea();

        Cursor cursor =
                mDb.query(
                        "SELECT * FROM regions WHERE area_id = ?", world.id() + "");
        while (cursor.moveToNext()) {
            long regionId = cursor.getLong(cursor.getColumnIndex("_id"));
            // Five rows per World region, types 0 to 4, each pairing worldCount[type] with
            // countInRegionByType for the same type; with worldCount[0] = 150 and 12 such lands in
            // a region, the row is (World id, region id, 150, 12, 0).
            for (int type = 0; type < 5; type++) {
                int regionCount = countInRegionByType(regionId, type);
                setInfo(Info.create(world.id(), regionId, worldCount[type], regionCount, type));
            }
        }

        areaCursor.close();
        // World324's type 5 rows are built from regions_travelers_club, whose ids are counted
        // against lands_travelers_club.
        areaCursor = mDb.query("SELECT * FROM areas WHERE title = ?", "World324");
        areaCursor.moveToFirst();
        Area populationAreas = Db.AreaEntry.parseCursor(areaCursor);

        cursor.close();
        cursor = mDb.query(
                "SELECT * FROM regions_travelers_club WHERE area_id = ?", populationAreas.id() + "");
        while (cursor.moveToNext()) {
            long regionId = cursor.getLong(cursor.getColumnIndex("_id"));
            // Type 5 counts every travelers-club land in the region, with no type filter.
            int regionCount = countInRegionByType(regionId, 5);
            setInfo(Info.create(populationAreas.id(), regionId,
                    worldCount[5], regionCount, 5));
        }

        cursor.close();
        // Writes type -1 rows for each area other than World, World324 included; both totals count
        // every land regardless of type, the area total through the region join and the region
        // total directly.
        cursor = mDb.query("SELECT * FROM areas WHERE title != ?", "World");
        while (cursor.moveToNext()) {
            Area area = Db.AreaEntry.parseCursor(cursor);
            Cursor countCursor =
                    mDb.query(
                            "SELECT COUNT(lands._id) AS " + COUNT_COLUMN + " FROM lands"
                                    + " INNER JOIN regions ON lands.region_id = regions._id"
                                    + " INNER JOIN areas ON regions.area_id = areas._id"
                                    + " WHERE areas._id = ?",
                            area.id() + "");
            countCursor.moveToFirst();
            // Read once per area and repeated as the area total in each of its region rows.
            int areaCount = countCursor.getInt(countCursor.getColumnIndex(COUNT_COLUMN));
            countCursor.close();

            Cursor regionCursor =
                    mDb.query(
                            "SELECT * FROM regions WHERE area_id = ?",
                            area.id() + "");
            while (regionCursor.moveToNext()) {
                long regionId = regionCursor.getLong(regionCursor.getColumnIndex("_id"));
                int landsInRegionCount;
                countCursor = mDb.query(
                        "SELECT COUNT(_id) AS " + COUNT_COLUMN + " FROM lands WHERE region_id = ?",
                        regionId + "");
                countCursor.moveToFirst();
                landsInRegionCount = countCursor.getInt(countCursor.getColumnIndex(COUNT_COLUMN));
                // The -1 type keeps these rows apart from the 0 to 5 listings, and
                // getLandInfoRegionMode and getLandInfoCategoryMode select them with t5.type = -1.
                setInfo(Info.create(area.id(), regionId, areaCount, landsInRegionCount, -1));
                countCursor.close();
            }
            regionCursor.close();
        }

        areaCursor.close();
        cursor.close();
    }

    /**
     * Counts lands in one region for an info type: types 0 to 4 use the matching type list, type 5
     * counts lands_travelers_club with no type filter, and any other type throws
     * UnsupportedOperationException.
     */
    private int countInRegionByType(long regionId, int type) {
        long landsCount;
        String query;
        switch(type) {
            case 0:
                query = "SELECT COUNT(_id) AS " + COUNT_COLUMN
                        + " FROM lands WHERE region_id = ? AND type IN " + sLandTypeInMemberUN;
                break;
            case 1:
                query = "SELECT COUNT(_id) AS " + COUNT_COLUMN
                        + " FROM lands WHERE region_id = ? AND type IN " + sLandTypeInUS;
                break;
            case 2:
                query = "SELECT COUNT(_id) AS " + COUNT_COLUMN
                        + " FROM lands WHERE region_id = ? AND type IN " + sLandTypeInWithP;
                break;
            case 3:
                query = "SELECT COUNT(_id) AS " + COUNT_COLUMN
                        + " FROM lands WHERE region_id = ? AND type IN " + sLandTypeInWithoutP;
                break;
            case 4:
                query = "SELECT COUNT(_id) AS " + COUNT_COLUMN
                        + " FROM lands WHERE region_id = ? AND type IN " + sLandTypeInOther;
                break;
            case 5:
                query = "SELECT COUNT(_id) AS " + COUNT_COLUMN
                        + " FROM lands_travelers_club WHERE region_id = ?";
                break;
            default:
                throw new UnsupportedOperationException("Unknown list type: " + type);
        }
        Cursor cursor =
                mDb.query(
                        query,
                        regionId + "");
        cursor.moveToFirst();
        landsCount = cursor.getInt(cursor.getColumnIndex(COUNT_COLUMN));
        cursor.close();

        // The count is read with getInt, so the cast back from long does not lose anything.
        return (int) landsCount;
    }

    /**
     * Whole-table counts in info-type order: [0] the sLandTypeInMemberUN values, [1]
     * sLandTypeInUS, [2] sLandTypeInWithP, [3] sLandTypeInWithoutP, [4] sLandTypeInOther, [5]
     * every travelers-club land. The values are bound here, not taken from those constants.
     */
    private int[] countInArea() {
        Cursor cursor = mDb.query(
                "SELECT COUNT(_id) AS " + COUNT_COLUMN + " FROM lands WHERE type IN (?, ?)", "1", "2");
        cursor.moveToFirst();

        int unRecognized = cursor.getInt(cursor.getColumnIndex(COUNT_COLUMN));

        cursor.close();
        cursor =
                mDb.query(
                        "SELECT COUNT(_id) AS " + COUNT_COLUMN + " FROM lands WHERE type IN (?, ?, ?)",
                        "1", "2", "4"
                );
        cursor.moveToFirst();

        int inPopulation = cursor.getInt(cursor.getColumnIndex(COUNT_COLUMN));

        cursor.close();
        cursor =
                mDb.query(
                        "SELECT COUNT(_id) AS " + COUNT_COLUMN + " FROM lands WHERE type IN (?, ?, ?, ?, ?)",
                        "1", "2", "4", "6", "7");
        cursor.moveToFirst();

        int unRecogWithP = cursor.getInt(cursor.getColumnIndex(COUNT_COLUMN));

        cursor.close();
        cursor =
                mDb.query(
                        "SELECT COUNT(_id) AS "
                                + COUNT_COLUMN
                                + " FROM lands WHERE type IN (?, ?, ?, ?, ?, ?)",
                        "1",
                        "2",
                        "4",
                        "6",
                        "7",
                        "3");
        cursor.moveToFirst();

        int unRecogWithoutP = cursor.getInt(cursor.getColumnIndex(COUNT_COLUMN));

        cursor.close();
        cursor =
                mDb.query(
                        "SELECT COUNT(_id) AS " + COUNT_COLUMN + " FROM lands WHERE type IN (?, ?, ?, ?, ?, ?, ?)",
                        "1", "2", "4", "6", "7", "3", "8");
        cursor.moveToFirst();

        int other = cursor.getInt(cursor.getColumnIndex(COUNT_COLUMN));

        cursor.close();
        cursor =
                mDb.query(
                        "SELECT COUNT(_id) AS " + COUNT_COLUMN
                                + " FROM lands_travelers_club"
                );
        cursor.moveToFirst();

        int tc = cursor.getInt(cursor.getColumnIndex(COUNT_COLUMN));

        cursor.close();

        // Order must match the type indexes used by setupInfo and countInRegionByType, or each
        // stored area total would land under the wrong type.
        return new int[]
                {
                        unRecognized,
                        inPopulation,
                        unRecogWithP,
                        unRecogWithoutP,
                        other,
                        tc
                };
    }

    /**
     * Empties the six data tables but leaves categories; execute triggers nothing, so open queries
     * do not re-run because of this call.
     */
    public void clear() {
        mDb.execute("delete from areas");
        mDb.execute("delete from regions");
        mDb.execute("delete from regions_travelers_club");
        mDb.execute("delete from lands");
        mDb.execute("delete from lands_travelers_club");
        mDb.execute("delete from info");
    }
}
