/*
 * Opens the local SQLite database at version 2 and, on an upgrade from version 1, copies the old
 * categories and visited places into the app repositories instead of altering tables. onCreate
 * does nothing, so only onUpgrade does any work. The upgrade reads categories first and stops if
 * there are none. It then reads visited places from two pairs of land/region tables and merges
 * them. Each place goes to the worlds or the countries repository depending on its area title. The
 * repositories come from the DIAdapter singleton rather than being passed in.
 */
package com.bravorio.markotravel.data.local;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravorio.markotravel.common.DIAdapter;
import com.bravorio.markotravel.data.usecase.OldVisitedLand;
import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.domain.entity.country.Land;
import com.bravorio.markotravel.domain.entity.world.Territory;
import com.bravorio.markotravel.domain.repository.CategoriesRepository;
import com.bravorio.markotravel.domain.repository.CountriesRepository;
import com.bravorio.markotravel.domain.repository.WorldsRepository;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DbOpenHelper extends SQLiteOpenHelper {

  private static final String DATABASE_NAME = "markotravel.db";
  /**
   * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version; the
   * migration below acts only when that stored version is 1.
   */
  private static final int DATABASE_VERSION = 2;

  public DbOpenHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * Left empty: a new database file gets no tables from this helper, and getVisitedLands would
   * fail on one since its tables would not exist.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // migrate categories and visited lands from the version 1 schema into the repositories
    if (oldVersion == 1) {
      List<Category> oldCategories = getOldCategories(db);
      // Returning here also skips the visited-place migration, so nothing at all is moved when the
      // old categories table has no rows.
      if (oldCategories.isEmpty()) {
        return;
      }

      DIAdapter diAdapter = DIAdapter.INSTANCE;

      //repositories
      CategoriesRepository categoriesRepository = diAdapter.getCategoriesRepository();
      CountriesRepository countriesRepository = diAdapter.getCountriesRepository();
      WorldsRepository worldsRepository = diAdapter.getWorldsRepository();

      // Categories are written before any visited place, and each Category keeps its old _id,
      // which matches the categoryId carried by every OldVisitedLand inserted below.
      categoriesRepository.replaceCategories(oldCategories);

      List<OldVisitedLand> oldVisitedLands =
          getVisitedLands(db, "lands", "regions");
      List<OldVisitedLand> travelersLands =
          getVisitedLands(db, "lands_travelers_club", "regions_travelers_club");

      // A travelers-club place is appended only when no equal OldVisitedLand is already in the
      // list; contains is a linear scan, so the merge grows with the product of both list sizes.
      for (OldVisitedLand travelLand : travelersLands) {
        if (!oldVisitedLands.contains(travelLand)) {
          oldVisitedLands.add(travelLand);
        }
      }

      for (OldVisitedLand oldVisitedLand : oldVisitedLands) {
        // Areas whose title begins with "World" are looked up as territories; every other area is
        // treated as a country and its land.
        if (oldVisitedLand.areaTitle.startsWith("World")) {
          Territory territory =
              worldsRepository.getTerritoryBy(oldVisitedLand.title, oldVisitedLand.code);
          if (territory != null) {
            categoriesRepository.insertTerritoryAsVisited(territory.getId(), oldVisitedLand.categoryId);
          }
        } else {
          // On a failed lookup the country named by the area title is prepared and the lookup
          // repeated; a place still not found is skipped without error.
          if (countriesRepository.getLandBy(oldVisitedLand.title, oldVisitedLand.code) == null) {
            countriesRepository.prepareCountryIfMissed(oldVisitedLand.areaTitle);
          }
          Land land = countriesRepository.getLandBy(oldVisitedLand.title, oldVisitedLand.code);
          if (land != null) {
            categoriesRepository.insertLandAsVisited(land.getId(), oldVisitedLand.categoryId,
                land.getCountryId());
          }
        }
      }
    }
  }

  private List<Category> getOldCategories(SQLiteDatabase db) {
    List<Category> categoryList = new ArrayList<>();
    Cursor cursor = db.rawQuery("SELECT * FROM categories", null);
    while (cursor.moveToNext()) {
      // The modified column is read as an int, and any value above 0 becomes true.
      Category category = new Category(cursor.getInt(cursor.getColumnIndex("_id")),
          cursor.getString(cursor.getColumnIndex("code")),
          cursor.getString(cursor.getColumnIndex("title")),
          cursor.getInt(cursor.getColumnIndex("color")),
          cursor.getInt(cursor.getColumnIndex("ord")),
          cursor.getInt(cursor.getColumnIndex("modified")) > 0);
      categoryList.add(category);
    }
    cursor.close();
    return categoryList;
  }

  /**
   * The land and region table names are formatted straight into the SQL, so callers must pass real
   * table names; only the category threshold is a bound argument.
   */
  public List<OldVisitedLand> getVisitedLands(SQLiteDatabase db, String lands, String regions) {
    final String query = String.format("SELECT\n"
        + "        t1.title title,\n"
        + "        t1.code code,\n"
        + "        t1.category_id cat,\n"
        + "        t3.title areaTitle\n"
        + "        FROM %s t1\n"
        + "        INNER JOIN %s t2\n"
        + "        ON t1.region_id = t2._id\n"
        + "        INNER JOIN areas t3\n"
        + "        on t2.area_id = t3._id\n"
        + "        WHERE t1.category_id > ?", lands, regions);

    // Only rows with category_id above 1 are read, e.g. a row with category 2 is migrated while
    // rows with 0 or 1 are left behind.
    final Cursor cursor = db.rawQuery(query, new String[] { "1" });
    // getCount sizes the list up front, since every row of the cursor becomes one entry.
    List<OldVisitedLand> landList = new ArrayList<>(cursor.getCount());
    while (cursor.moveToNext()) {
      OldVisitedLand visitedLand =
          new OldVisitedLand(cursor.getString(cursor.getColumnIndex("title")),
              cursor.getString(cursor.getColumnIndex("code")),
              cursor.getInt(cursor.getColumnIndex("cat")),
              cursor.getString(cursor.getColumnIndex("areaTitle")));

      landList.add(visitedLand);
    }
    cursor.close();
    return landList;
  }
}
