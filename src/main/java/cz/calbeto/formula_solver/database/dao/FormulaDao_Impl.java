/*
 * Stores Formula objects in the `formulas` SQLite table through Room and reads them back. The
 * three writers (insert, delete, update) each run one statement from a reusable adapter inside a
 * transaction. The four readers (getAll by type, getAll, get by id, search) bind their arguments
 * into a pooled RoomSQLiteQuery and run it on the shared RoomDatabase. They then copy each of the
 * 17 columns of every cursor row into a new Formula. FormulaType is stored as text:
 * Converters.fromFormulaType converts it on every write and every filter, and
 * Converters.getPaymentType converts it back on every read. All three adapters are built in the
 * constructor around the one database handle, so the object is ready as soon as it is constructed.
 */
package cz.calbeto.formula_solver.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.calbeto.formula_solver.database.Converters;
import cz.calbeto.formula_solver.database.entities.Formula;
import cz.calbeto.formula_solver.other.FormulaType;

import java.util.ArrayList;
import java.util.List;

public final class FormulaDao_Impl implements FormulaDao {
  /**
   * The database that every transaction and query in this class runs on; each adapter is bound to
   * the same instance.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement; its bind fills 17 placeholders in the column order of its query.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFormula;

  /**
   * Holds the DELETE statement, which matches rows only by the `id` column.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFormula;

  /**
   * Holds the UPDATE statement, which has 18 placeholders: 17 for the SET list and one for the
   * WHERE id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFormula;

  /**
   * Builds all three adapters once, so their prepared statements can be reused by every later
   * insert, delete and update call.
   */
  public FormulaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFormula = new EntityInsertionAdapter<Formula>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate key, fail this statement and
        // throw instead of replacing or skipping the existing row.
        return "INSERT OR ABORT INTO `formulas`(`id`,`name`,`code`,`description`,`element1`,`element1_base_unit`,`element2`,`element2_base_unit`,`element3`,`element3_base_unit`,`element4`,`element4_base_unit`,`element5`,`element5_base_unit`,`element6`,`element6_base_unit`,`formula_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Formula value) {
        // Placeholders are 1-based and must match the column list above position for position; a
        // null getter value is written as SQL NULL in that column.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        // Element columns come in pairs, elementN then elementN_base_unit, so elementN binds to
        // slot 2N+3 and its unit to 2N+4; for example, element3 goes to slot 9 and
        // element3_base_unit to slot 10.
        if (value.getElement1() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getElement1());
        }
        if (value.getElement1BaseUnit() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getElement1BaseUnit());
        }
        if (value.getElement2() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getElement2());
        }
        if (value.getElement2BaseUnit() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getElement2BaseUnit());
        }
        if (value.getElement3() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getElement3());
        }
        if (value.getElement3BaseUnit() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getElement3BaseUnit());
        }
        if (value.getElement4() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getElement4());
        }
        if (value.getElement4BaseUnit() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getElement4BaseUnit());
        }
        if (value.getElement5() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getElement5());
        }
        if (value.getElement5BaseUnit() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getElement5BaseUnit());
        }
        if (value.getElement6() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getElement6());
        }
        if (value.getElement6BaseUnit() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getElement6BaseUnit());
        }
        // The enum is written as the text returned by Converters.fromFormulaType, or NULL if that
        // returns null. Reads reverse it with Converters.getPaymentType, so the two converters
        // must stay inverse or a stored type will not round-trip.
        final String _tmp = Converters.fromFormulaType(value.getFormulaType());
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp);
        }
      }
    };
    // Binds only the id. A Formula whose id matches no row deletes nothing, and a null id binds
    // NULL, for which `id = NULL` is never true in SQL, so no row is removed.
    this.__deletionAdapterOfFormula = new EntityDeletionOrUpdateAdapter<Formula>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `formulas` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Formula value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Update adapter: slots 1 to 17 repeat the insert order, and slot 18 selects the row.
    this.__updateAdapterOfFormula = new EntityDeletionOrUpdateAdapter<Formula>(__db) {
      @Override
      public String createQuery() {
        // Every column, including id itself, is rewritten, and the row is selected by the same id
        // value. Slots 1 and 18 both take value.getId(), so update rewrites the row with the
        // current id and cannot move a row to a new id. OR ABORT throws on a constraint conflict.
        return "UPDATE OR ABORT `formulas` SET `id` = ?,`name` = ?,`code` = ?,`description` = ?,`element1` = ?,`element1_base_unit` = ?,`element2` = ?,`element2_base_unit` = ?,`element3` = ?,`element3_base_unit` = ?,`element4` = ?,`element4_base_unit` = ?,`element5` = ?,`element5_base_unit` = ?,`element6` = ?,`element6_base_unit` = ?,`formula_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Formula value) {
        // Same binding order as the insert adapter; keep the two in step with their column lists
        // when a column is added.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getElement1() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getElement1());
        }
        if (value.getElement1BaseUnit() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getElement1BaseUnit());
        }
        if (value.getElement2() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getElement2());
        }
        if (value.getElement2BaseUnit() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getElement2BaseUnit());
        }
        if (value.getElement3() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getElement3());
        }
        if (value.getElement3BaseUnit() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getElement3BaseUnit());
        }
        if (value.getElement4() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getElement4());
        }
        if (value.getElement4BaseUnit() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getElement4BaseUnit());
        }
        if (value.getElement5() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getElement5());
        }
        if (value.getElement5BaseUnit() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getElement5BaseUnit());
        }
        if (value.getElement6() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getElement6());
        }
        if (value.getElement6BaseUnit() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getElement6BaseUnit());
        }
        // The enum goes through the same converter as on insert, so an updated row stays readable
        // by getPaymentType.
        final String _tmp = Converters.fromFormulaType(value.getFormulaType());
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp);
        }
        // Slot 18 feeds the WHERE clause. With a null id it binds NULL, which matches no row, so
        // the update changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getId());
        }
      }
    };
  }

  /**
   * Inserts one row. setTransactionSuccessful is reached only if the insert returns. If it throws,
   * for example on an ABORT conflict, endTransaction in the finally block rolls back and the
   * exception reaches the caller.
   */
  @Override
  public void insert(Formula formula) {
    // The transaction is opened before the adapter runs so the write commits or rolls back as a
    // unit.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFormula.insert(formula);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id equals formula's id, using the same commit-or-rollback pattern as
   * insert. The count of deleted rows is not passed back to the caller.
   */
  @Override
  public void delete(Formula formula) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfFormula.handle(formula);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the row with formula's id with all of formula's fields, in the same transaction
   * pattern. A missing row is not an error; simply nothing changes.
   */
  @Override
  public void update(Formula formula) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFormula.handle(formula);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every formula whose formula_type text equals the converted argument. If the converter
   * yields null, NULL is bound, and `formula_type == NULL` is never true, so the result is an
   * empty list rather than the rows with a null type.
   */
  @Override
  public List<Formula> getAll(FormulaType formulaType) {
    final String _sql = "SELECT * FROM formulas WHERE formula_type == ?";
    // acquire takes a pooled query sized for one argument; release in the finally block returns it
    // to the pool, so it must not be used after this method ends.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = Converters.fromFormulaType(formulaType);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, because SELECT * fixes no
      // order in this code. getColumnIndexOrThrow throws IllegalArgumentException if the table
      // lacks one of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfElement1 = _cursor.getColumnIndexOrThrow("element1");
      final int _cursorIndexOfElement1BaseUnit = _cursor.getColumnIndexOrThrow("element1_base_unit");
      final int _cursorIndexOfElement2 = _cursor.getColumnIndexOrThrow("element2");
      final int _cursorIndexOfElement2BaseUnit = _cursor.getColumnIndexOrThrow("element2_base_unit");
      final int _cursorIndexOfElement3 = _cursor.getColumnIndexOrThrow("element3");
      final int _cursorIndexOfElement3BaseUnit = _cursor.getColumnIndexOrThrow("element3_base_unit");
      final int _cursorIndexOfElement4 = _cursor.getColumnIndexOrThrow("element4");
      final int _cursorIndexOfElement4BaseUnit = _cursor.getColumnIndexOrThrow("element4_base_unit");
      final int _cursorIndexOfElement5 = _cursor.getColumnIndexOrThrow("element5");
      final int _cursorIndexOfElement5BaseUnit = _cursor.getColumnIndexOrThrow("element5_base_unit");
      final int _cursorIndexOfElement6 = _cursor.getColumnIndexOrThrow("element6");
      final int _cursorIndexOfElement6BaseUnit = _cursor.getColumnIndexOrThrow("element6_base_unit");
      final int _cursorIndexOfFormulaType = _cursor.getColumnIndexOrThrow("formula_type");
      // The list is sized from the row count. With zero rows the loop never runs and an empty list
      // is returned, never null.
      final List<Formula> _result = new ArrayList<Formula>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Formula _item;
        _item = new Formula();
        final String _tmpId;
        // getString returns null for a NULL column, so a field that bind wrote as NULL comes back
        // as null on the Formula.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpElement1;
        _tmpElement1 = _cursor.getString(_cursorIndexOfElement1);
        _item.setElement1(_tmpElement1);
        final String _tmpElement1BaseUnit;
        _tmpElement1BaseUnit = _cursor.getString(_cursorIndexOfElement1BaseUnit);
        _item.setElement1BaseUnit(_tmpElement1BaseUnit);
        final String _tmpElement2;
        _tmpElement2 = _cursor.getString(_cursorIndexOfElement2);
        _item.setElement2(_tmpElement2);
        final String _tmpElement2BaseUnit;
        _tmpElement2BaseUnit = _cursor.getString(_cursorIndexOfElement2BaseUnit);
        _item.setElement2BaseUnit(_tmpElement2BaseUnit);
        final String _tmpElement3;
        _tmpElement3 = _cursor.getString(_cursorIndexOfElement3);
        _item.setElement3(_tmpElement3);
        final String _tmpElement3BaseUnit;
        _tmpElement3BaseUnit = _cursor.getString(_cursorIndexOfElement3BaseUnit);
        _item.setElement3BaseUnit(_tmpElement3BaseUnit);
        final String _tmpElement4;
        _tmpElement4 = _cursor.getString(_cursorIndexOfElement4);
        _item.setElement4(_tmpElement4);
        final String _tmpElement4BaseUnit;
        _tmpElement4BaseUnit = _cursor.getString(_cursorIndexOfElement4BaseUnit);
        _item.setElement4BaseUnit(_tmpElement4BaseUnit);
        final String _tmpElement5;
        _tmpElement5 = _cursor.getString(_cursorIndexOfElement5);
        _item.setElement5(_tmpElement5);
        final String _tmpElement5BaseUnit;
        _tmpElement5BaseUnit = _cursor.getString(_cursorIndexOfElement5BaseUnit);
        _item.setElement5BaseUnit(_tmpElement5BaseUnit);
        final String _tmpElement6;
        _tmpElement6 = _cursor.getString(_cursorIndexOfElement6);
        _item.setElement6(_tmpElement6);
        final String _tmpElement6BaseUnit;
        _tmpElement6BaseUnit = _cursor.getString(_cursorIndexOfElement6BaseUnit);
        _item.setElement6BaseUnit(_tmpElement6BaseUnit);
        final FormulaType _tmpFormulaType;
        // The stored type text is turned back into a FormulaType by getPaymentType, the reverse of
        // the fromFormulaType call used when writing and filtering.
        _tmpFormulaType = Converters.getPaymentType(_cursor.getString(_cursorIndexOfFormulaType));
        _item.setFormulaType(_tmpFormulaType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement in finally ensures both happen even
      // if a column lookup or row mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row in the table, unfiltered, mapped field by field exactly as in the
   * type-filtered getAll.
   */
  @Override
  public List<Formula> getAll() {
    final String _sql = "SELECT * FROM formulas";
    // The query takes no arguments, so the pooled statement is acquired with a count of 0 and
    // nothing is bound before running.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfElement1 = _cursor.getColumnIndexOrThrow("element1");
      final int _cursorIndexOfElement1BaseUnit = _cursor.getColumnIndexOrThrow("element1_base_unit");
      final int _cursorIndexOfElement2 = _cursor.getColumnIndexOrThrow("element2");
      final int _cursorIndexOfElement2BaseUnit = _cursor.getColumnIndexOrThrow("element2_base_unit");
      final int _cursorIndexOfElement3 = _cursor.getColumnIndexOrThrow("element3");
      final int _cursorIndexOfElement3BaseUnit = _cursor.getColumnIndexOrThrow("element3_base_unit");
      final int _cursorIndexOfElement4 = _cursor.getColumnIndexOrThrow("element4");
      final int _cursorIndexOfElement4BaseUnit = _cursor.getColumnIndexOrThrow("element4_base_unit");
      final int _cursorIndexOfElement5 = _cursor.getColumnIndexOrThrow("element5");
      final int _cursorIndexOfElement5BaseUnit = _cursor.getColumnIndexOrThrow("element5_base_unit");
      final int _cursorIndexOfElement6 = _cursor.getColumnIndexOrThrow("element6");
      final int _cursorIndexOfElement6BaseUnit = _cursor.getColumnIndexOrThrow("element6_base_unit");
      final int _cursorIndexOfFormulaType = _cursor.getColumnIndexOrThrow("formula_type");
      // An empty table gives an empty list, never null.
      final List<Formula> _result = new ArrayList<Formula>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Formula _item;
        _item = new Formula();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpElement1;
        _tmpElement1 = _cursor.getString(_cursorIndexOfElement1);
        _item.setElement1(_tmpElement1);
        final String _tmpElement1BaseUnit;
        _tmpElement1BaseUnit = _cursor.getString(_cursorIndexOfElement1BaseUnit);
        _item.setElement1BaseUnit(_tmpElement1BaseUnit);
        final String _tmpElement2;
        _tmpElement2 = _cursor.getString(_cursorIndexOfElement2);
        _item.setElement2(_tmpElement2);
        final String _tmpElement2BaseUnit;
        _tmpElement2BaseUnit = _cursor.getString(_cursorIndexOfElement2BaseUnit);
        _item.setElement2BaseUnit(_tmpElement2BaseUnit);
        final String _tmpElement3;
        _tmpElement3 = _cursor.getString(_cursorIndexOfElement3);
        _item.setElement3(_tmpElement3);
        final String _tmpElement3BaseUnit;
        _tmpElement3BaseUnit = _cursor.getString(_cursorIndexOfElement3BaseUnit);
        _item.setElement3BaseUnit(_tmpElement3BaseUnit);
        final String _tmpElement4;
        _tmpElement4 = _cursor.getString(_cursorIndexOfElement4);
        _item.setElement4(_tmpElement4);
        final String _tmpElement4BaseUnit;
        _tmpElement4BaseUnit = _cursor.getString(_cursorIndexOfElement4BaseUnit);
        _item.setElement4BaseUnit(_tmpElement4BaseUnit);
        final String _tmpElement5;
        _tmpElement5 = _cursor.getString(_cursorIndexOfElement5);
        _item.setElement5(_tmpElement5);
        final String _tmpElement5BaseUnit;
        _tmpElement5BaseUnit = _cursor.getString(_cursorIndexOfElement5BaseUnit);
        _item.setElement5BaseUnit(_tmpElement5BaseUnit);
        final String _tmpElement6;
        _tmpElement6 = _cursor.getString(_cursorIndexOfElement6);
        _item.setElement6(_tmpElement6);
        final String _tmpElement6BaseUnit;
        _tmpElement6BaseUnit = _cursor.getString(_cursorIndexOfElement6BaseUnit);
        _item.setElement6BaseUnit(_tmpElement6BaseUnit);
        final FormulaType _tmpFormulaType;
        // The type column is converted back exactly as in the other readers, so all four methods
        // return the same Formula shape.
        _tmpFormulaType = Converters.getPaymentType(_cursor.getString(_cursorIndexOfFormulaType));
        _item.setFormulaType(_tmpFormulaType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are freed in finally, as in every reader here.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one formula by id. It returns null when no row matches. Only the first row is read
   * through moveToFirst, so if several rows shared an id, the rest would be ignored.
   */
  @Override
  public Formula get(String id) {
    final String _sql = "SELECT * FROM formulas WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `id = NULL` is never true, so get(null) always returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfElement1 = _cursor.getColumnIndexOrThrow("element1");
      final int _cursorIndexOfElement1BaseUnit = _cursor.getColumnIndexOrThrow("element1_base_unit");
      final int _cursorIndexOfElement2 = _cursor.getColumnIndexOrThrow("element2");
      final int _cursorIndexOfElement2BaseUnit = _cursor.getColumnIndexOrThrow("element2_base_unit");
      final int _cursorIndexOfElement3 = _cursor.getColumnIndexOrThrow("element3");
      final int _cursorIndexOfElement3BaseUnit = _cursor.getColumnIndexOrThrow("element3_base_unit");
      final int _cursorIndexOfElement4 = _cursor.getColumnIndexOrThrow("element4");
      final int _cursorIndexOfElement4BaseUnit = _cursor.getColumnIndexOrThrow("element4_base_unit");
      final int _cursorIndexOfElement5 = _cursor.getColumnIndexOrThrow("element5");
      final int _cursorIndexOfElement5BaseUnit = _cursor.getColumnIndexOrThrow("element5_base_unit");
      final int _cursorIndexOfElement6 = _cursor.getColumnIndexOrThrow("element6");
      final int _cursorIndexOfElement6BaseUnit = _cursor.getColumnIndexOrThrow("element6_base_unit");
      final int _cursorIndexOfFormulaType = _cursor.getColumnIndexOrThrow("formula_type");
      final Formula _result;
      // moveToFirst returns false on an empty result, which selects the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new Formula();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _result.setCode(_tmpCode);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpElement1;
        _tmpElement1 = _cursor.getString(_cursorIndexOfElement1);
        _result.setElement1(_tmpElement1);
        final String _tmpElement1BaseUnit;
        _tmpElement1BaseUnit = _cursor.getString(_cursorIndexOfElement1BaseUnit);
        _result.setElement1BaseUnit(_tmpElement1BaseUnit);
        final String _tmpElement2;
        _tmpElement2 = _cursor.getString(_cursorIndexOfElement2);
        _result.setElement2(_tmpElement2);
        final String _tmpElement2BaseUnit;
        _tmpElement2BaseUnit = _cursor.getString(_cursorIndexOfElement2BaseUnit);
        _result.setElement2BaseUnit(_tmpElement2BaseUnit);
        final String _tmpElement3;
        _tmpElement3 = _cursor.getString(_cursorIndexOfElement3);
        _result.setElement3(_tmpElement3);
        final String _tmpElement3BaseUnit;
        _tmpElement3BaseUnit = _cursor.getString(_cursorIndexOfElement3BaseUnit);
        _result.setElement3BaseUnit(_tmpElement3BaseUnit);
        final String _tmpElement4;
        _tmpElement4 = _cursor.getString(_cursorIndexOfElement4);
        _result.setElement4(_tmpElement4);
        final String _tmpElement4BaseUnit;
        _tmpElement4BaseUnit = _cursor.getString(_cursorIndexOfElement4BaseUnit);
        _result.setElement4BaseUnit(_tmpElement4BaseUnit);
        final String _tmpElement5;
        _tmpElement5 = _cursor.getString(_cursorIndexOfElement5);
        _result.setElement5(_tmpElement5);
        final String _tmpElement5BaseUnit;
        _tmpElement5BaseUnit = _cursor.getString(_cursorIndexOfElement5BaseUnit);
        _result.setElement5BaseUnit(_tmpElement5BaseUnit);
        final String _tmpElement6;
        _tmpElement6 = _cursor.getString(_cursorIndexOfElement6);
        _result.setElement6(_tmpElement6);
        final String _tmpElement6BaseUnit;
        _tmpElement6BaseUnit = _cursor.getString(_cursorIndexOfElement6BaseUnit);
        _result.setElement6BaseUnit(_tmpElement6BaseUnit);
        final FormulaType _tmpFormulaType;
        // Same type conversion as the list readers.
        _tmpFormulaType = Converters.getPaymentType(_cursor.getString(_cursorIndexOfFormulaType));
        _result.setFormulaType(_tmpFormulaType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Released in finally so the single-row path frees the cursor and statement just like the
      // list paths.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters by name with SQL LIKE and by type with equality. name is bound unchanged, so the
   * caller must add wildcards: "%ohm%" matches any name containing ohm, while "ohm" matches only
   * names equal to it, ignoring ASCII case by SQLite's default LIKE rules. A null name or a null
   * converted type matches nothing.
   */
  @Override
  public List<Formula> search(String name, FormulaType formulaType) {
    final String _sql = "SELECT * FROM formulas WHERE name LIKE ? AND formula_type == ?";
    // Two placeholders: slot 1 for the LIKE pattern and slot 2 for the type text; their order must
    // follow the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // The argument index moves to the second placeholder, the formula_type comparison.
    _argIndex = 2;
    // The type goes through the same converter as the stored values, so the equality test compares
    // like with like.
    final String _tmp = Converters.fromFormulaType(formulaType);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfElement1 = _cursor.getColumnIndexOrThrow("element1");
      final int _cursorIndexOfElement1BaseUnit = _cursor.getColumnIndexOrThrow("element1_base_unit");
      final int _cursorIndexOfElement2 = _cursor.getColumnIndexOrThrow("element2");
      final int _cursorIndexOfElement2BaseUnit = _cursor.getColumnIndexOrThrow("element2_base_unit");
      final int _cursorIndexOfElement3 = _cursor.getColumnIndexOrThrow("element3");
      final int _cursorIndexOfElement3BaseUnit = _cursor.getColumnIndexOrThrow("element3_base_unit");
      final int _cursorIndexOfElement4 = _cursor.getColumnIndexOrThrow("element4");
      final int _cursorIndexOfElement4BaseUnit = _cursor.getColumnIndexOrThrow("element4_base_unit");
      final int _cursorIndexOfElement5 = _cursor.getColumnIndexOrThrow("element5");
      final int _cursorIndexOfElement5BaseUnit = _cursor.getColumnIndexOrThrow("element5_base_unit");
      final int _cursorIndexOfElement6 = _cursor.getColumnIndexOrThrow("element6");
      final int _cursorIndexOfElement6BaseUnit = _cursor.getColumnIndexOrThrow("element6_base_unit");
      final int _cursorIndexOfFormulaType = _cursor.getColumnIndexOrThrow("formula_type");
      // No match gives an empty list; the list is never null.
      final List<Formula> _result = new ArrayList<Formula>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Formula _item;
        _item = new Formula();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpElement1;
        _tmpElement1 = _cursor.getString(_cursorIndexOfElement1);
        _item.setElement1(_tmpElement1);
        final String _tmpElement1BaseUnit;
        _tmpElement1BaseUnit = _cursor.getString(_cursorIndexOfElement1BaseUnit);
        _item.setElement1BaseUnit(_tmpElement1BaseUnit);
        final String _tmpElement2;
        _tmpElement2 = _cursor.getString(_cursorIndexOfElement2);
        _item.setElement2(_tmpElement2);
        final String _tmpElement2BaseUnit;
        _tmpElement2BaseUnit = _cursor.getString(_cursorIndexOfElement2BaseUnit);
        _item.setElement2BaseUnit(_tmpElement2BaseUnit);
        final String _tmpElement3;
        _tmpElement3 = _cursor.getString(_cursorIndexOfElement3);
        _item.setElement3(_tmpElement3);
        final String _tmpElement3BaseUnit;
        _tmpElement3BaseUnit = _cursor.getString(_cursorIndexOfElement3BaseUnit);
        _item.setElement3BaseUnit(_tmpElement3BaseUnit);
        final String _tmpElement4;
        _tmpElement4 = _cursor.getString(_cursorIndexOfElement4);
        _item.setElement4(_tmpElement4);
        final String _tmpElement4BaseUnit;
        _tmpElement4BaseUnit = _cursor.getString(_cursorIndexOfElement4BaseUnit);
        _item.setElement4BaseUnit(_tmpElement4BaseUnit);
        final String _tmpElement5;
        _tmpElement5 = _cursor.getString(_cursorIndexOfElement5);
        _item.setElement5(_tmpElement5);
        final String _tmpElement5BaseUnit;
        _tmpElement5BaseUnit = _cursor.getString(_cursorIndexOfElement5BaseUnit);
        _item.setElement5BaseUnit(_tmpElement5BaseUnit);
        final String _tmpElement6;
        _tmpElement6 = _cursor.getString(_cursorIndexOfElement6);
        _item.setElement6(_tmpElement6);
        final String _tmpElement6BaseUnit;
        _tmpElement6BaseUnit = _cursor.getString(_cursorIndexOfElement6BaseUnit);
        _item.setElement6BaseUnit(_tmpElement6BaseUnit);
        final FormulaType _tmpFormulaType;
        // Converted back the same way as in the other readers.
        _tmpFormulaType = Converters.getPaymentType(_cursor.getString(_cursorIndexOfFormulaType));
        _item.setFormulaType(_tmpFormulaType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block frees the cursor and returns the two-argument statement to the pool,
      // even on failure.
      _cursor.close();
      _statement.release();
    }
  }
}
