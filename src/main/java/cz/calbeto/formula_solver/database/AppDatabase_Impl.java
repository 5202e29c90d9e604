/*
 * Gives Room the SQLite open helper and change tracking for one table, formulas, plus a DAO for
 * it. RoomOpenHelper calls the delegate below: it creates the tables on a fresh database, checks
 * the table's shape after a migration, and on every open stores the database and starts change
 * tracking before running user callbacks. formulaDao hands out a single DAO that all callers
 * share. clearAllTables deletes all rows and then compacts the file.
 */
package cz.calbeto.formula_solver.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cz.calbeto.formula_solver.database.dao.FormulaDao;
import cz.calbeto.formula_solver.database.dao.FormulaDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room-generated implementation of AppDatabase
 */

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Written only under the lock in formulaDao but read without it, so volatile is what lets other
   * threads see the finished DAO.
   */
  private volatile FormulaDao _formulaDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version. The two strings after the delegate are the
    // identity hashes RoomOpenHelper compares with the value stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the primary key and the only NOT NULL column; every other column, including
        // formula_type, accepts NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `formulas` (`id` TEXT NOT NULL, `name` TEXT, `code` TEXT, `description` TEXT, `element1` TEXT, `element1_base_unit` TEXT, `element2` TEXT, `element2_base_unit` TEXT, `element3` TEXT, `element3_base_unit` TEXT, `element4` TEXT, `element4_base_unit` TEXT, `element5` TEXT, `element5_base_unit` TEXT, `element6` TEXT, `element6_base_unit` TEXT, `formula_type` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one hash row, even when this runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"92aefad80ab0164d1e14ee3fef5e8ba7\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only formulas is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `formulas`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // User callbacks are optional, so a null list is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and tracking is set up before user callbacks run, so the
        // callbacks already get a tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column is name, type, not-null flag and primary-key position: id is at position 1
        // and every other column is at 0.
        final HashMap<String, TableInfo.Column> _columnsFormulas = new HashMap<String, TableInfo.Column>(17);
        _columnsFormulas.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsFormulas.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsFormulas.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsFormulas.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsFormulas.put("element1", new TableInfo.Column("element1", "TEXT", false, 0));
        _columnsFormulas.put("element1_base_unit", new TableInfo.Column("element1_base_unit", "TEXT", false, 0));
        _columnsFormulas.put("element2", new TableInfo.Column("element2", "TEXT", false, 0));
        _columnsFormulas.put("element2_base_unit", new TableInfo.Column("element2_base_unit", "TEXT", false, 0));
        _columnsFormulas.put("element3", new TableInfo.Column("element3", "TEXT", false, 0));
        _columnsFormulas.put("element3_base_unit", new TableInfo.Column("element3_base_unit", "TEXT", false, 0));
        _columnsFormulas.put("element4", new TableInfo.Column("element4", "TEXT", false, 0));
        _columnsFormulas.put("element4_base_unit", new TableInfo.Column("element4_base_unit", "TEXT", false, 0));
        _columnsFormulas.put("element5", new TableInfo.Column("element5", "TEXT", false, 0));
        _columnsFormulas.put("element5_base_unit", new TableInfo.Column("element5_base_unit", "TEXT", false, 0));
        _columnsFormulas.put("element6", new TableInfo.Column("element6", "TEXT", false, 0));
        _columnsFormulas.put("element6_base_unit", new TableInfo.Column("element6_base_unit", "TEXT", false, 0));
        _columnsFormulas.put("formula_type", new TableInfo.Column("formula_type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormulas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormulas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFormulas = new TableInfo("formulas", _columnsFormulas, _foreignKeysFormulas, _indicesFormulas);
        // Reads the table as it exists on disk. Any difference in columns, types, nullability,
        // foreign keys or indices makes equals below false.
        final TableInfo _existingFormulas = TableInfo.read(_db, "formulas");
        if (! _infoFormulas.equals(_existingFormulas)) {
          // Failing here stops the app from running on a table whose shape differs from the
          // Formula entity.
          throw new IllegalStateException("Migration didn't properly handle formulas(cz.calbeto.formula_solver.database.entities.Formula).\n"
                  + " Expected:\n" + _infoFormulas + "\n"
                  + " Found:\n" + _existingFormulas);
        }
      }
    }, "92aefad80ab0164d1e14ee3fef5e8ba7", "348bfbca1d64114c36e41b30335c69d3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only formulas is tracked, so observers hear about changes to that table alone.
    return new InvalidationTracker(this, "formulas");
  }

  @Override
  public void clearAllTables() {
    // The delete, checkpoint and VACUUM all block, so calling this on the main thread fails the
    // assertion.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `formulas`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if DELETE throws. The transaction was not marked successful in that case, so it
      // rolls back.
      super.endTransaction();
      // A full WAL checkpoint moves the deleted pages into the main file so VACUUM can shrink it.
      // SQLite forbids VACUUM inside a transaction, which is why the check follows.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FormulaDao formulaDao() {
    // Double-checked locking: the fast path takes no lock, and the second null check inside the
    // lock stops two threads from each creating a DAO.
    if (_formulaDao != null) {
      return _formulaDao;
    } else {
      synchronized(this) {
        if(_formulaDao == null) {
          _formulaDao = new FormulaDao_Impl(this);
        }
        return _formulaDao;
      }
    }
  }
}
