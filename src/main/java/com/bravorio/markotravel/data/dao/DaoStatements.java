package com.bravorio.markotravel.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The statement plumbing that WorldsDao_Impl and CategoriesDao_Impl share. Every write runs in
 * its own transaction.
 */
final class DaoStatements {

  private DaoStatements() {
  }

  static SharedSQLiteStatement statement(final RoomDatabase __db, final String _query) {
    return new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return _query;
      }
    };
  }

  /**
   * Binds the arguments in order: Integer as long, anything else as string.
   */
  static void bind(final SupportSQLiteProgram _program, final Object... _args) {
    for (int _argIndex = 1; _argIndex <= _args.length; _argIndex++) {
      final Object _arg = _args[_argIndex - 1];
      if (_arg instanceof Integer) {
        _program.bindLong(_argIndex, (Integer) _arg);
      } else {
        _program.bindString(_argIndex, (String) _arg);
      }
    }
  }

  /**
   * Runs the bound statement; it goes back for reuse even when it throws.
   */
  static void execute(final RoomDatabase __db, final SharedSQLiteStatement _shared, final Object... _args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = _shared.acquire();
    bind(_stmt, _args);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      _shared.release(_stmt);
    }
  }

  /**
   * Inserts one entity, or every entity of an Iterable, in one transaction.
   */
  @SuppressWarnings("unchecked")
  static <T> void insert(final RoomDatabase __db, final EntityInsertionAdapter<T> _adapter, final Object _entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      if (_entities instanceof Iterable) {
        _adapter.insert((Iterable<? extends T>) _entities);
      } else {
        _adapter.insert((T) _entities);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
