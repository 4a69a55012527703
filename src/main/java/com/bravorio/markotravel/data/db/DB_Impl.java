/*
 * Implements the Room database. createOpenHelper hands Room a callback that builds thirteen tables
 * plus room_master_table, drops them when Room rebuilds the schema, and restarts change tracking
 * on each open. TABLES is the single list of names that dropping, change tracking and
 * clearAllTables walk, so a new table must go into both createAllTables and TABLES. Each DAO
 * getter builds its implementation on the first call and returns that same instance afterwards.
 */
package com.bravorio.markotravel.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bravorio.markotravel.data.dao.CategoriesDao;
import com.bravorio.markotravel.data.dao.CategoriesDao_Impl;
import com.bravorio.markotravel.data.dao.CountriesDao;
import com.bravorio.markotravel.data.dao.CountriesDao_Impl;
import com.bravorio.markotravel.data.dao.WorldsDao;
import com.bravorio.markotravel.data.dao.WorldsDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Creates the schema of version 19: the world tables, the country tables and the category tables
 * with the columns that the three DAO implementations read and write.
 */
public final class DB_Impl extends DB {
  /**
   * The order carries no meaning. The list must name every table created in createAllTables,
   * because dropAllTables, the InvalidationTracker and clearAllTables touch only the names listed
   * here.
   */
  private static final String[] TABLES = {"worlds", "segments", "territories", "worldssegments",
      "segmentsterritories", "countries", "regions", "lands", "countries_and_regions",
      "regions_and_lands", "categories", "categoriesTerritories", "categoriesLands"};

  /**
   * Volatile so that the unlocked null check in worldsDao sees a fully built instance written by
   * another thread; the same holds for the two fields below.
   */
  private volatile WorldsDao _worldsDao;

  private volatile CountriesDao _countriesDao;

  private volatile CategoriesDao _categoriesDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper compares version 19 and the identity hash "markotravel-19", passed below as
    // both current and legacy hash, against the row stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(19) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets these statements run over a file that already holds some of the
        // tables. Every column is NOT NULL, so each insert must supply every value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `worlds` (`worldId` INTEGER NOT NULL, `code` TEXT NOT NULL, `title` TEXT NOT NULL, `localizedTitle` TEXT NOT NULL, PRIMARY KEY(`worldId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `segments` (`segmentId` INTEGER NOT NULL, `worldId` INTEGER NOT NULL, `title` TEXT NOT NULL, `localizedTitle` TEXT NOT NULL, `color` INTEGER NOT NULL, PRIMARY KEY(`segmentId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `territories` (`territoryId` INTEGER NOT NULL, `code` TEXT NOT NULL, `title` TEXT NOT NULL, `localizedTitle` TEXT NOT NULL, `type` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, PRIMARY KEY(`territoryId`))");
        // Link tables use a two-column primary key, so a pair such as world 1 with segment 5 is
        // stored once, while a world can still link to many segments.
        db.execSQL("CREATE TABLE IF NOT EXISTS `worldssegments` (`worldId` INTEGER NOT NULL, `segmentId` INTEGER NOT NULL, PRIMARY KEY(`worldId`, `segmentId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `segmentsterritories` (`segmentId` INTEGER NOT NULL, `territoryId` INTEGER NOT NULL, PRIMARY KEY(`segmentId`, `territoryId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `countries` (`countryId` INTEGER NOT NULL, `title` TEXT NOT NULL, `localizedTitle` TEXT NOT NULL, `code` TEXT NOT NULL, PRIMARY KEY(`countryId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `regions` (`regionId` INTEGER NOT NULL, `countryId` INTEGER NOT NULL, `title` TEXT NOT NULL, `localizedTitle` TEXT NOT NULL, `color` INTEGER NOT NULL, PRIMARY KEY(`regionId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `lands` (`landId` INTEGER NOT NULL, `countryId` INTEGER NOT NULL, `code` TEXT NOT NULL, `title` TEXT NOT NULL, `localizedTitle` TEXT NOT NULL, PRIMARY KEY(`landId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `countries_and_regions` (`countryId` INTEGER NOT NULL, `regionId` INTEGER NOT NULL, PRIMARY KEY(`countryId`, `regionId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `regions_and_lands` (`regionId` INTEGER NOT NULL, `landId` INTEGER NOT NULL, PRIMARY KEY(`regionId`, `landId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`categoryId` INTEGER NOT NULL, `code` TEXT NOT NULL, `localizedTitle` TEXT NOT NULL, `color` INTEGER NOT NULL, `ord` INTEGER NOT NULL, `modified` INTEGER NOT NULL, PRIMARY KEY(`categoryId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `categoriesTerritories` (`categoryId` INTEGER NOT NULL, `territoryId` INTEGER NOT NULL, PRIMARY KEY(`categoryId`, `territoryId`))");
        // The key leaves out countryId, so a second row with the same categoryId and landId but
        // another countryId collides with the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS `categoriesLands` (`categoryId` INTEGER NOT NULL, `landId` INTEGER NOT NULL, `countryId` INTEGER NOT NULL, PRIMARY KEY(`categoryId`, `landId`))");
        // A single row, id 42, holds the identity hash; INSERT OR REPLACE overwrites it rather
        // than adding a second row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'markotravel-19')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        for (String _table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Runs on every open, not only the first, so change tracking is set up again for each new
        // connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "markotravel-19", "markotravel-19");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // The schema has no shadow tables or views, so both maps are empty and the tracker watches
    // exactly the names in TABLES.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Clearing every table is blocking disk work, so a call on the main thread fails at once.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction: if any DELETE throws, endTransaction rolls back and no
      // table is left half-cleared.
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs whether the transaction committed or not. The full WAL checkpoint writes logged pages
      // into the main file, and VACUUM, which SQLite refuses inside a transaction, runs only when
      // no outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The schema has no type converters, auto-migration specs or auto-migrations, so these three
    // methods return empty collections.
    return new HashMap<Class<?>, List<Class<?>>>();
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public WorldsDao worldsDao() {
    // Double-checked creation: the fast path reads the field without a lock, and the second null
    // check inside the lock stops two threads that both saw null from building two DAOs.
    // countriesDao and categoriesDao do the same.
    if (_worldsDao != null) {
      return _worldsDao;
    }
    synchronized (this) {
      if (_worldsDao == null) {
        _worldsDao = new WorldsDao_Impl(this);
      }
      return _worldsDao;
    }
  }

  @Override
  public CountriesDao countriesDao() {
    if (_countriesDao != null) {
      return _countriesDao;
    }
    synchronized (this) {
      if (_countriesDao == null) {
        _countriesDao = new CountriesDao_Impl(this);
      }
      return _countriesDao;
    }
  }

  @Override
  public CategoriesDao categoriesDao() {
    if (_categoriesDao != null) {
      return _categoriesDao;
    }
    synchronized (this) {
      if (_categoriesDao == null) {
        _categoriesDao = new CategoriesDao_Impl(this);
      }
      return _categoriesDao;
    }
  }
}
