/*
 * Implements the countries data-access interface on a Room database, reading and writing
 * countries, regions, lands and the two link tables that join countries to regions and regions to
 * lands. Writes go through insertion adapters or reusable shared statements, and each runs in its
 * own transaction that rolls back if the statement throws. Lookups that return a country with its
 * regions and lands read the country rows first and collect their ids as keys. A private loader
 * then fills region lists by matching the regions table's own countryId column, and it calls a
 * second loader that fills each region's land list through the region–land link table. Flat
 * lookups, counts and title lists each read one table with one query.
 */
package com.bravorio.markotravel.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bravorio.markotravel.data.entity.country.CountryEntity;
import com.bravorio.markotravel.data.entity.country.CountryRegionCrossRef;
import com.bravorio.markotravel.data.entity.country.CountryWithRegionsAndLands;
import com.bravorio.markotravel.data.entity.country.LandEntity;
import com.bravorio.markotravel.data.entity.country.RegionEntity;
import com.bravorio.markotravel.data.entity.country.RegionLandCrossRef;
import com.bravorio.markotravel.data.entity.country.RegionWithLands;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one database handle plus helper objects built once in the constructor. Every public method
 * blocks and returns its result directly, with no callbacks or observable wrappers.
 */
public final class CountriesDao_Impl implements CountriesDao {
  /**
   * Database that every statement, cursor and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Binds a CountryEntity's four fields into the country INSERT; used only by insert.
   */
  private final EntityInsertionAdapter<CountryEntity> __insertionAdapterOfCountryEntity;

  /**
   * Shared by insertRegion and insertAllRegions, so both use the same column order and conflict
   * rule.
   */
  private final EntityInsertionAdapter<RegionEntity> __insertionAdapterOfRegionEntity;

  /**
   * Shared by insertLand and insertAllLands.
   */
  private final EntityInsertionAdapter<LandEntity> __insertionAdapterOfLandEntity;

  /**
   * Writes one country–region pair into countries_and_regions.
   */
  private final EntityInsertionAdapter<CountryRegionCrossRef> __insertionAdapterOfCountryRegionCrossRef;

  /**
   * Writes one region–land pair into regions_and_lands.
   */
  private final EntityInsertionAdapter<RegionLandCrossRef> __insertionAdapterOfRegionLandCrossRef;

  /**
   * Reusable UPDATE statement. acquire hands out the shared instance when it is free and a fresh
   * one otherwise, so two callers never bind into the same statement at once.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCountriesLocalizedTitle;

  /**
   * Same pattern as the country title update, applied to the regions table.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateRegionsLocalizedTitle;

  /**
   * Same pattern as the country title update, applied to the lands table.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLandsLocalizedTitle;

  /**
   * Deletes one country–region link, matched on both ids.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCountryRegionCrossRef;

  /**
   * Deletes one region–land link, matched on both ids.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRegionLandCrossRef;

  /**
   * Deletes every land link of one region, matched on regionId alone.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRegionLandCrossRefs;

  /**
   * Deletes a region row by id; it does not touch either link table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRegion;

  /**
   * Builds every adapter and shared statement up front against the given database. The SQL text of
   * each is handed over through createQuery when the helper first needs a compiled statement.
   */
  public CountriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter: createQuery supplies the INSERT, and bind copies one entity's fields into
    // the compiled statement.
    this.__insertionAdapterOfCountryEntity = new EntityInsertionAdapter<CountryEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a primary-key or unique clash fail the statement with an exception. The
        // caller's transaction then ends without being marked successful, so nothing from that
        // call is kept.
        return "INSERT OR ABORT INTO `countries` (`countryId`,`title`,`localizedTitle`,`code`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountryEntity value) {
        // Positions follow the column list above: id at 1, then title, localizedTitle and code.
        // Android's bindString rejects null, so each null string is bound as SQL NULL instead.
        stmt.bindLong(1, value.getCountryId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getLocalizedTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocalizedTitle());
        }
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
      }
    };
    this.__insertionAdapterOfRegionEntity = new EntityInsertionAdapter<RegionEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `regions` (`regionId`,`countryId`,`title`,`localizedTitle`,`color`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RegionEntity value) {
        // Both ids and color are ints widened to long, so they have no null path; only title and
        // localizedTitle can be NULL.
        stmt.bindLong(1, value.getRegionId());
        stmt.bindLong(2, value.getCountryId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getLocalizedTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocalizedTitle());
        }
        stmt.bindLong(5, value.getColor());
      }
    };
    this.__insertionAdapterOfLandEntity = new EntityInsertionAdapter<LandEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `lands` (`landId`,`countryId`,`code`,`title`,`localizedTitle`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LandEntity value) {
        // Land columns are bound in the order landId, countryId, code, title, localizedTitle,
        // matching the INSERT's column list rather than any other ordering.
        stmt.bindLong(1, value.getLandId());
        stmt.bindLong(2, value.getCountryId());
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getLocalizedTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocalizedTitle());
        }
      }
    };
    this.__insertionAdapterOfCountryRegionCrossRef = new EntityInsertionAdapter<CountryRegionCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `countries_and_regions` (`countryId`,`regionId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountryRegionCrossRef value) {
        // A link row is just two int ids, so there is no null handling here.
        stmt.bindLong(1, value.getCountryId());
        stmt.bindLong(2, value.getRegionId());
      }
    };
    this.__insertionAdapterOfRegionLandCrossRef = new EntityInsertionAdapter<RegionLandCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `regions_and_lands` (`regionId`,`landId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RegionLandCrossRef value) {
        stmt.bindLong(1, value.getRegionId());
        stmt.bindLong(2, value.getLandId());
      }
    };
    this.__preparedStmtOfUpdateCountriesLocalizedTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on title, not id, so every country sharing that title gets the same
        // localizedTitle. A NULL title bound here matches no row, because title = NULL is never
        // true in SQL.
        final String _query = "UPDATE countries SET localizedTitle = ? WHERE title = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRegionsLocalizedTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches regions by title, so several regions with one title are all updated together.
        final String _query = "UPDATE regions SET localizedTitle = ? WHERE title = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLandsLocalizedTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches lands by title; a land's code plays no part in the match.
        final String _query = "UPDATE lands SET localizedTitle = ? WHERE title = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCountryRegionCrossRef = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders take regionId first and then countryId, the reverse of the method's
        // parameters; deleteCountryRegionCrossRef binds them accordingly.
        final String _query = "DELETE FROM countries_and_regions WHERE regionId = ? AND countryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRegionLandCrossRef = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM regions_and_lands WHERE regionId = ? AND landId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRegionLandCrossRefs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One call clears all of a region's land links, however many there are, including none.
        final String _query = "DELETE FROM regions_and_lands WHERE regionId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRegion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the regions table is touched. Links naming this region are removed through
        // deleteAllRegionLandCrossRefs and deleteCountryRegionCrossRef, which a caller runs
        // separately.
        final String _query = "DELETE FROM regions WHERE regionId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CountryEntity countryEntity) {
    // This Room check throws if the blocking call is made inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    // beginTransaction nests inside any transaction the caller already holds. If this inner one
    // fails, the outer transaction cannot commit either.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountryEntity.insert(countryEntity);
      // Reached only when the insert did not throw; without it, endTransaction rolls the insert
      // back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and exception, committing or rolling back accordingly.
      __db.endTransaction();
    }
  }

  @Override
  public void insertRegion(final RegionEntity region) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRegionEntity.insert(region);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllRegions(final List<RegionEntity> regions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts every element with one reused statement inside this transaction. If any element
      // aborts, the exception propagates and the earlier rows of the list are rolled back too. An
      // empty list inserts nothing and commits.
      __insertionAdapterOfRegionEntity.insert(regions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertLand(final LandEntity land) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLandEntity.insert(land);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllLands(final List<LandEntity> lands) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All-or-nothing like insertAllRegions: one clashing land undoes every land inserted earlier
      // in the same list.
      __insertionAdapterOfLandEntity.insert(lands);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCountryRegionCrossRef(final CountryRegionCrossRef ref) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountryRegionCrossRef.insert(ref);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllCountryRegionCrossRefs(final List<CountryRegionCrossRef> refs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each pair in the list is inserted in turn; one failure rolls back the whole list.
      __insertionAdapterOfCountryRegionCrossRef.insert(refs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertRegionLandCrossRef(final RegionLandCrossRef ref) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRegionLandCrossRef.insert(ref);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllRegionLandCrossRefs(final List<RegionLandCrossRef> refs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing rule for region–land links.
      __insertionAdapterOfRegionLandCrossRef.insert(refs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCountriesLocalizedTitle(final String title, final String localizedTitle) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement. It must be released in the finally below, after endTransaction,
    // so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCountriesLocalizedTitle.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the new localizedTitle and placeholder 2 is the title to match, the reverse
    // of the parameter order. A null localizedTitle clears the column on the matched rows.
    if (localizedTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localizedTitle);
    }
    _argIndex = 2;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    // The statement is bound before the transaction starts; only the execute runs inside it.
    __db.beginTransaction();
    try {
      // The returned count of changed rows is discarded, so matching zero rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, whether the update succeeded or threw.
      __preparedStmtOfUpdateCountriesLocalizedTitle.release(_stmt);
    }
  }

  @Override
  public void updateRegionsLocalizedTitle(final String title, final String localizedTitle) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRegionsLocalizedTitle.acquire();
    int _argIndex = 1;
    // Binds the new value first and the title second, as in the country update; a null title
    // updates nothing.
    if (localizedTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localizedTitle);
    }
    _argIndex = 2;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRegionsLocalizedTitle.release(_stmt);
    }
  }

  @Override
  public void updateLandsLocalizedTitle(final String title, final String localizedTitle) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLandsLocalizedTitle.acquire();
    int _argIndex = 1;
    // The same two-step binding applies, with the lands table as target.
    if (localizedTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localizedTitle);
    }
    _argIndex = 2;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLandsLocalizedTitle.release(_stmt);
    }
  }

  @Override
  public void deleteCountryRegionCrossRef(final int countryId, final int regionId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCountryRegionCrossRef.acquire();
    int _argIndex = 1;
    // regionId goes to placeholder 1 to match the WHERE clause. Deleting a pair that does not
    // exist changes nothing and raises no error.
    _stmt.bindLong(_argIndex, regionId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, countryId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCountryRegionCrossRef.release(_stmt);
    }
  }

  @Override
  public void deleteRegionLandCrossRef(final int regionId, final int landId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRegionLandCrossRef.acquire();
    int _argIndex = 1;
    // Here parameter order and placeholder order agree: regionId, then landId.
    _stmt.bindLong(_argIndex, regionId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, landId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRegionLandCrossRef.release(_stmt);
    }
  }

  @Override
  public void deleteAllRegionLandCrossRefs(final int regionId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRegionLandCrossRefs.acquire();
    int _argIndex = 1;
    // After this runs, the region has no land links; the lands themselves stay in the lands table.
    _stmt.bindLong(_argIndex, regionId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRegionLandCrossRefs.release(_stmt);
    }
  }

  @Override
  public void deleteRegion(final int regionId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRegion.acquire();
    int _argIndex = 1;
    // A missing regionId deletes nothing and does not throw.
    _stmt.bindLong(_argIndex, regionId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRegion.release(_stmt);
    }
  }

  @Override
  public CountryWithRegionsAndLands getCountry(final String title) {
    // LIMIT 1 means that when several countries share a title, only the first row SQLite returns
    // is used; with no ORDER BY, which one that is is not pinned down.
    final String _sql = "SELECT * FROM countries WHERE title = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null title matches nothing, so the method then returns null.
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    __db.assertNotSuspendingTransaction();
    // The transaction spans the country query and the region and land queries run by the loader,
    // so all three read the same database state.
    __db.beginTransaction();
    try {
      // Passing true lets the library copy the cursor into memory when needed, because this cursor
      // is walked twice: once to collect keys and once to build the result.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // getColumnIndexOrThrow fails fast if SELECT * no longer yields one of these columns.
        final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfLocalizedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "localizedTitle");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        // Keyed by countryId, each value is an empty list that the region loader fills in place.
        // The same list objects are later handed to the result.
        final LongSparseArray<ArrayList<RegionWithLands>> _collectionRegions = new LongSparseArray<ArrayList<RegionWithLands>>();
        // First pass: collect every country id seen; a repeated id reuses the list already stored.
        while (_cursor.moveToNext()) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfCountryId);
          ArrayList<RegionWithLands> _tmpRegionsCollection = _collectionRegions.get(_tmpKey);
          if (_tmpRegionsCollection == null) {
            _tmpRegionsCollection = new ArrayList<RegionWithLands>();
            _collectionRegions.put(_tmpKey, _tmpRegionsCollection);
          }
        }
        // Rewinds to before the first row so moveToFirst and later reads start from row 0.
        _cursor.moveToPosition(-1);
        // Fills each list in the map with that country's regions, each region carrying its own
        // lands.
        __fetchRelationshipregionsAscomBravorioMarkotravelDataEntityCountryRegionWithLands(_collectionRegions);
        final CountryWithRegionsAndLands _result;
        // No row means no country with that title, and the method returns null rather than an
        // empty wrapper.
        if(_cursor.moveToFirst()) {
          final CountryEntity _tmpCountry;
          // The country object is null only when all four columns are NULL. Otherwise it is built,
          // with NULL strings kept as null.
          if (!(_cursor.isNull(_cursorIndexOfCountryId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLocalizedTitle) && _cursor.isNull(_cursorIndexOfCode))) {
            final int _tmpCountryId;
            _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpLocalizedTitle;
            _tmpLocalizedTitle = _cursor.getString(_cursorIndexOfLocalizedTitle);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _tmpCountry = new CountryEntity(_tmpCountryId,_tmpTitle,_tmpLocalizedTitle,_tmpCode);
          }  else  {
            _tmpCountry = null;
          }
          // Looks the list up again by id. The empty fallback applies only if that id was never
          // put in the map, so the wrapper never receives a null list.
          ArrayList<RegionWithLands> _tmpRegionsCollection_1 = _collectionRegions.get(_cursor.getLong(_cursorIndexOfCountryId));
          if (_tmpRegionsCollection_1 == null) {
            _tmpRegionsCollection_1 = new ArrayList<RegionWithLands>();
          }
          _result = new CountryWithRegionsAndLands(_tmpCountry,_tmpRegionsCollection_1);
        } else {
          _result = null;
        }
        // Marked successful even though nothing was written, so the read transaction ends with a
        // commit rather than a rollback.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and the query object are released before the transaction ends; release
        // returns the query object to Room's shared pool.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CountryWithRegionsAndLands getExistedCountry(final String title) {
    // Runs the same title query and assembly as getCountry(String): first match only, null when
    // absent, regions and lands attached. A change to one method needs the same change in the
    // other to keep them alike.
    final String _sql = "SELECT * FROM countries WHERE title = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    __db.assertNotSuspendingTransaction();
    // The transaction again covers the country row and both relation loaders.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfLocalizedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "localizedTitle");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        final LongSparseArray<ArrayList<RegionWithLands>> _collectionRegions = new LongSparseArray<ArrayList<RegionWithLands>>();
        while (_cursor.moveToNext()) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfCountryId);
          ArrayList<RegionWithLands> _tmpRegionsCollection = _collectionRegions.get(_tmpKey);
          if (_tmpRegionsCollection == null) {
            _tmpRegionsCollection = new ArrayList<RegionWithLands>();
            _collectionRegions.put(_tmpKey, _tmpRegionsCollection);
          }
        }
        _cursor.moveToPosition(-1);
        // Regions and their lands are loaded before the single result is built, as in the title
        // lookup.
        __fetchRelationshipregionsAscomBravorioMarkotravelDataEntityCountryRegionWithLands(_collectionRegions);
        final CountryWithRegionsAndLands _result;
        if(_cursor.moveToFirst()) {
          final CountryEntity _tmpCountry;
          // All four columns must be NULL for the country to be null; one non-NULL column is
          // enough to build it.
          if (!(_cursor.isNull(_cursorIndexOfCountryId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLocalizedTitle) && _cursor.isNull(_cursorIndexOfCode))) {
            final int _tmpCountryId;
            _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpLocalizedTitle;
            _tmpLocalizedTitle = _cursor.getString(_cursorIndexOfLocalizedTitle);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _tmpCountry = new CountryEntity(_tmpCountryId,_tmpTitle,_tmpLocalizedTitle,_tmpCode);
          }  else  {
            _tmpCountry = null;
          }
          ArrayList<RegionWithLands> _tmpRegionsCollection_1 = _collectionRegions.get(_cursor.getLong(_cursorIndexOfCountryId));
          if (_tmpRegionsCollection_1 == null) {
            _tmpRegionsCollection_1 = new ArrayList<RegionWithLands>();
          }
          _result = new CountryWithRegionsAndLands(_tmpCountry,_tmpRegionsCollection_1);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CountryWithRegionsAndLands getCountry(final int countryId) {
    // Looks up by countryId instead of title. The rest follows the title lookup step for step,
    // returning null when no row has that id.
    final String _sql = "SELECT * FROM countries WHERE countryId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, countryId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfLocalizedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "localizedTitle");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        final LongSparseArray<ArrayList<RegionWithLands>> _collectionRegions = new LongSparseArray<ArrayList<RegionWithLands>>();
        while (_cursor.moveToNext()) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfCountryId);
          ArrayList<RegionWithLands> _tmpRegionsCollection = _collectionRegions.get(_tmpKey);
          if (_tmpRegionsCollection == null) {
            _tmpRegionsCollection = new ArrayList<RegionWithLands>();
            _collectionRegions.put(_tmpKey, _tmpRegionsCollection);
          }
        }
        _cursor.moveToPosition(-1);
        // With at most one row, the region loader receives at most one key and runs one regions
        // query.
        __fetchRelationshipregionsAscomBravorioMarkotravelDataEntityCountryRegionWithLands(_collectionRegions);
        final CountryWithRegionsAndLands _result;
        if(_cursor.moveToFirst()) {
          final CountryEntity _tmpCountry;
          if (!(_cursor.isNull(_cursorIndexOfCountryId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLocalizedTitle) && _cursor.isNull(_cursorIndexOfCode))) {
            final int _tmpCountryId;
            _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpLocalizedTitle;
            _tmpLocalizedTitle = _cursor.getString(_cursorIndexOfLocalizedTitle);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _tmpCountry = new CountryEntity(_tmpCountryId,_tmpTitle,_tmpLocalizedTitle,_tmpCode);
          }  else  {
            _tmpCountry = null;
          }
          ArrayList<RegionWithLands> _tmpRegionsCollection_1 = _collectionRegions.get(_cursor.getLong(_cursorIndexOfCountryId));
          if (_tmpRegionsCollection_1 == null) {
            _tmpRegionsCollection_1 = new ArrayList<RegionWithLands>();
          }
          // The wrapper pairs the country with its region list, which is empty when the country
          // has no regions.
          _result = new CountryWithRegionsAndLands(_tmpCountry,_tmpRegionsCollection_1);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CountryWithRegionsAndLands> getAllCountriesWithRegionsAndLands() {
    // Returns every country with its regions and lands. An empty table gives an empty list, and
    // the loader returns at once on its empty map.
    final String _sql = "SELECT * FROM countries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Unlike the single-country lookups, no transaction wraps this query and the relation queries
    // that follow; the cursor may still be copied because it is walked twice.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLocalizedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "localizedTitle");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final LongSparseArray<ArrayList<RegionWithLands>> _collectionRegions = new LongSparseArray<ArrayList<RegionWithLands>>();
      // Each country id becomes one key. With 2,500 countries the region loader splits the keys
      // into chunks of 999, 999 and 502.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfCountryId);
        ArrayList<RegionWithLands> _tmpRegionsCollection = _collectionRegions.get(_tmpKey);
        if (_tmpRegionsCollection == null) {
          _tmpRegionsCollection = new ArrayList<RegionWithLands>();
          _collectionRegions.put(_tmpKey, _tmpRegionsCollection);
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipregionsAscomBravorioMarkotravelDataEntityCountryRegionWithLands(_collectionRegions);
      // Capacity is the row count. Every row yields one element, in cursor order, so the list size
      // equals the number of country rows.
      final List<CountryWithRegionsAndLands> _result = new ArrayList<CountryWithRegionsAndLands>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CountryWithRegionsAndLands _item;
        final CountryEntity _tmpCountry;
        // Uses the same all-columns-NULL rule as the single lookups, so an element can carry a
        // null country but never a null region list.
        if (!(_cursor.isNull(_cursorIndexOfCountryId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLocalizedTitle) && _cursor.isNull(_cursorIndexOfCode))) {
          final int _tmpCountryId;
          _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final String _tmpLocalizedTitle;
          _tmpLocalizedTitle = _cursor.getString(_cursorIndexOfLocalizedTitle);
          final String _tmpCode;
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
          _tmpCountry = new CountryEntity(_tmpCountryId,_tmpTitle,_tmpLocalizedTitle,_tmpCode);
        }  else  {
          _tmpCountry = null;
        }
        ArrayList<RegionWithLands> _tmpRegionsCollection_1 = _collectionRegions.get(_cursor.getLong(_cursorIndexOfCountryId));
        if (_tmpRegionsCollection_1 == null) {
          _tmpRegionsCollection_1 = new ArrayList<RegionWithLands>();
        }
        _item = new CountryWithRegionsAndLands(_tmpCountry,_tmpRegionsCollection_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CountryEntity> getAllCountries() {
    final String _sql = "SELECT * FROM countries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false: no copy is made, since this cursor is read once from start to end.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLocalizedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "localizedTitle");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final List<CountryEntity> _result = new ArrayList<CountryEntity>(_cursor.getCount());
      // Every row becomes a CountryEntity, with no all-NULL check and no regions attached; NULL
      // strings stay null.
      while(_cursor.moveToNext()) {
        final CountryEntity _item;
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpLocalizedTitle;
        _tmpLocalizedTitle = _cursor.getString(_cursorIndexOfLocalizedTitle);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item = new CountryEntity(_tmpCountryId,_tmpTitle,_tmpLocalizedTitle,_tmpCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countriesCountBy(final String title) {
    // COUNT(countryId) counts rows with a non-NULL countryId and a title equal to the argument; a
    // null argument gives 0.
    final String _sql = "SELECT COUNT(countryId) FROM countries WHERE title=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY always returns exactly one row, so the zero fallback only
      // guards an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int allCountriesCount() {
    // Counts rows with a non-NULL countryId across the whole table; an empty table gives 0.
    final String _sql = "SELECT COUNT(countryId) FROM countries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LandEntity getLand(final int landId) {
    // Returns a bare LandEntity with no region information, or null when no land has this id.
    final String _sql = "SELECT * FROM lands WHERE landId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, landId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLandId = CursorUtil.getColumnIndexOrThrow(_cursor, "landId");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLocalizedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "localizedTitle");
      final LandEntity _result;
      // Unlike the country lookups, there is no all-NULL check: any row found becomes a
      // LandEntity.
      if(_cursor.moveToFirst()) {
        final int _tmpLandId;
        _tmpLandId = _cursor.getInt(_cursorIndexOfLandId);
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpLocalizedTitle;
        _tmpLocalizedTitle = _cursor.getString(_cursorIndexOfLocalizedTitle);
        _result = new LandEntity(_tmpLandId,_tmpCountryId,_tmpCode,_tmpTitle,_tmpLocalizedTitle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LandEntity getLand(final String title, final String code) {
    // Both title and code must match. A null for either one matches nothing, because equality with
    // NULL is never true.
    final String _sql = "SELECT * FROM lands WHERE title = ? AND code = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    // code is bound to the second placeholder, after title, in the same order as the WHERE clause.
    _argIndex = 2;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLandId = CursorUtil.getColumnIndexOrThrow(_cursor, "landId");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLocalizedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "localizedTitle");
      final LandEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpLandId;
        _tmpLandId = _cursor.getInt(_cursorIndexOfLandId);
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpLocalizedTitle;
        _tmpLocalizedTitle = _cursor.getString(_cursorIndexOfLocalizedTitle);
        _result = new LandEntity(_tmpLandId,_tmpCountryId,_tmpCode,_tmpTitle,_tmpLocalizedTitle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RegionEntity getRegion(final int regionId) {
    // Returns the region row alone, without lands; it is null when the id is absent.
    final String _sql = "SELECT * FROM regions WHERE regionId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, regionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLocalizedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "localizedTitle");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final RegionEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpRegionId;
        _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpLocalizedTitle;
        _tmpLocalizedTitle = _cursor.getString(_cursorIndexOfLocalizedTitle);
        final int _tmpColor;
        // color is read as an int, the same width it was written with in the region insert.
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _result = new RegionEntity(_tmpRegionId,_tmpCountryId,_tmpTitle,_tmpLocalizedTitle,_tmpColor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getCountriesTitles() {
    // Every row contributes its title in cursor order, so duplicates are kept and NULL titles
    // appear as null entries; an empty table gives an empty list.
    final String _sql = "SELECT title FROM countries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getRegionsTitles() {
    // Same shape as getCountriesTitles, reading the regions table.
    final String _sql = "SELECT title FROM regions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getLandsTitles() {
    // Same shape as getCountriesTitles, reading the lands table.
    final String _sql = "SELECT title FROM lands";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills, in place, each list in the map with the lands linked to the region id that keys it, by
   * reading the region–land link table joined to lands. It returns nothing; callers see the
   * results through the list objects they placed in the map.
   */
  private void __fetchRelationshiplandsAscomBravorioMarkotravelDataEntityCountryLandEntity(
      @NonNull final LongSparseArray<ArrayList<LandEntity>> _map) {
    // With no keys there is nothing to look up, so no query is run.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks sharing the same result lists
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<LandEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<LandEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // RoomDatabase.MAX_BIND_PARAMETER_CNT is 999. With 2,000 keys, one recursive call happens
        // at 999 keys, a second at 1,998, and the remaining 2 go out after the loop.
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiplandsAscomBravorioMarkotravelDataEntityCountryLandEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<LandEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk; it is skipped when the key count is an exact multiple of
      // the limit.
      if(_tmpIndex > 0) {
        __fetchRelationshiplandsAscomBravorioMarkotravelDataEntityCountryLandEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The join yields one row per link. A land linked to two requested regions comes back twice
    // and is added to both lists as separate objects.
    _stringBuilder.append("SELECT `lands`.`landId` AS `landId`,`lands`.`countryId` AS `countryId`,`lands`.`code` AS `code`,`lands`.`title` AS `title`,`lands`.`localizedTitle` AS `localizedTitle`,_junction.`regionId` FROM `regions_and_lands` AS _junction INNER JOIN `lands` ON (_junction.`landId` = `lands`.`landId`) WHERE _junction.`regionId` IN (");
    final int _inputSize = _map.size();
    // appendPlaceholders writes one ? per key, comma-separated, so 3 keys give ?,?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's own ascending order, one per placeholder starting at 1.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Not copied, because this cursor is walked only once.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.regionId
      final int _itemKeyIndex = 5;
      // getColumnIndex returns -1 instead of throwing, and each field below then falls back to 0
      // or null.
      final int _cursorIndexOfLandId = CursorUtil.getColumnIndex(_cursor, "landId");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndex(_cursor, "countryId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "code");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
      final int _cursorIndexOfLocalizedTitle = CursorUtil.getColumnIndex(_cursor, "localizedTitle");
      while(_cursor.moveToNext()) {
        // The link row's regionId decides which list receives this land.
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A key missing from the map is skipped. Because the keys come from the IN list, each
        // row's regionId is one of the requested keys.
        final ArrayList<LandEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final LandEntity _item_1;
          final int _tmpLandId;
          if (_cursorIndexOfLandId == -1) {
            _tmpLandId = 0;
          } else {
            _tmpLandId = _cursor.getInt(_cursorIndexOfLandId);
          }
          final int _tmpCountryId;
          if (_cursorIndexOfCountryId == -1) {
            _tmpCountryId = 0;
          } else {
            _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
          }
          final String _tmpCode;
          if (_cursorIndexOfCode == -1) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
          }
          final String _tmpTitle;
          if (_cursorIndexOfTitle == -1) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpLocalizedTitle;
          if (_cursorIndexOfLocalizedTitle == -1) {
            _tmpLocalizedTitle = null;
          } else {
            _tmpLocalizedTitle = _cursor.getString(_cursorIndexOfLocalizedTitle);
          }
          // A LandEntity is built for every matching row with no all-NULL check, then appended in
          // cursor order.
          _item_1 = new LandEntity(_tmpLandId,_tmpCountryId,_tmpCode,_tmpTitle,_tmpLocalizedTitle);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills, in place, each list in the map with the regions whose own countryId column matches the
   * key, and each region carries its lands. The countries_and_regions link table is not read here.
   * Lands are loaded by a nested call before any region object is built.
   */
  @SuppressWarnings({"unchecked", "deprecation"})
  private void __fetchRelationshipregionsAscomBravorioMarkotravelDataEntityCountryRegionWithLands(
      @NonNull final LongSparseArray<ArrayList<RegionWithLands>> _map) {
    // An empty map means there are no countries to expand, so no query is run.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks sharing the same result lists
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<RegionWithLands>> _tmpInnerMap = new LongSparseArray<ArrayList<RegionWithLands>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipregionsAscomBravorioMarkotravelDataEntityCountryRegionWithLands(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<RegionWithLands>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipregionsAscomBravorioMarkotravelDataEntityCountryRegionWithLands(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Regions are selected by their countryId column, so a region joined to a country only through
    // the link table is not returned here.
    _stringBuilder.append("SELECT `regionId`,`countryId`,`title`,`localizedTitle`,`color` FROM `regions` WHERE `countryId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // true allows a copy because this cursor is walked twice, once for region ids and once to
    // build regions.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "countryId");
      // Without a countryId column no region can be assigned to a country, so the lists are left
      // as they were.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfRegionId = CursorUtil.getColumnIndex(_cursor, "regionId");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndex(_cursor, "countryId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
      final int _cursorIndexOfLocalizedTitle = CursorUtil.getColumnIndex(_cursor, "localizedTitle");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "color");
      // Keyed by regionId, each value is the list that the land loader fills for that region.
      final LongSparseArray<ArrayList<LandEntity>> _collectionLands = new LongSparseArray<ArrayList<LandEntity>>();
      // First pass over the regions: one key per distinct regionId, created with an empty list.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfRegionId);
        ArrayList<LandEntity> _tmpLandsCollection = _collectionLands.get(_tmpKey);
        if (_tmpLandsCollection == null) {
          _tmpLandsCollection = new ArrayList<LandEntity>();
          _collectionLands.put(_tmpKey, _tmpLandsCollection);
        }
      }
      // Rewinds so the second pass below starts again from the first region row.
      _cursor.moveToPosition(-1);
      // Loads lands for every region of this chunk in one query, or in chunks of 999, before any
      // RegionWithLands exists.
      __fetchRelationshiplandsAscomBravorioMarkotravelDataEntityCountryLandEntity(_collectionLands);
      while (_cursor.moveToNext()) {
        final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        // The row's countryId picks the country list it is appended to; regions keep cursor order
        // within each list.
        final ArrayList<RegionWithLands> _tmpRelation = _map.get(_tmpKey_1);
        if (_tmpRelation != null) {
          final RegionWithLands _item_1;
          final RegionEntity _tmpRegion;
          // The region is null only when every column that exists is NULL. A single non-NULL
          // column is enough to build it, and missing columns read as 0 or null.
          if ((_cursorIndexOfRegionId != -1 && !_cursor.isNull(_cursorIndexOfRegionId)) || (_cursorIndexOfCountryId != -1 && !_cursor.isNull(_cursorIndexOfCountryId)) || (_cursorIndexOfTitle != -1 && !_cursor.isNull(_cursorIndexOfTitle)) || (_cursorIndexOfLocalizedTitle != -1 && !_cursor.isNull(_cursorIndexOfLocalizedTitle)) || (_cursorIndexOfColor != -1 && !_cursor.isNull(_cursorIndexOfColor))) {
            final int _tmpRegionId;
            if (_cursorIndexOfRegionId == -1) {
              _tmpRegionId = 0;
            } else {
              _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
            }
            final int _tmpCountryId;
            if (_cursorIndexOfCountryId == -1) {
              _tmpCountryId = 0;
            } else {
              _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
            }
            final String _tmpTitle;
            if (_cursorIndexOfTitle == -1) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpLocalizedTitle;
            if (_cursorIndexOfLocalizedTitle == -1) {
              _tmpLocalizedTitle = null;
            } else {
              _tmpLocalizedTitle = _cursor.getString(_cursorIndexOfLocalizedTitle);
            }
            final int _tmpColor;
            if (_cursorIndexOfColor == -1) {
              _tmpColor = 0;
            } else {
              _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            }
            _tmpRegion = new RegionEntity(_tmpRegionId,_tmpCountryId,_tmpTitle,_tmpLocalizedTitle,_tmpColor);
          }  else  {
            _tmpRegion = null;
          }
          // This is the list filled above for this regionId; the empty fallback covers a region id
          // missing from that map.
          ArrayList<LandEntity> _tmpLandsCollection_1 = _collectionLands.get(_cursor.getLong(_cursorIndexOfRegionId));
          if (_tmpLandsCollection_1 == null) {
            _tmpLandsCollection_1 = new ArrayList<LandEntity>();
          }
          // The region and its lands are wrapped together and added to the owning country's list,
          // which the caller already holds.
          _item_1 = new RegionWithLands(_tmpRegion,_tmpLandsCollection_1);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
