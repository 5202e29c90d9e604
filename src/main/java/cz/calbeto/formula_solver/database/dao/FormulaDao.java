/*
 * Room implements these calls against the formulas table: row-level insert, update and delete,
 * lookup by id, listing, and text search.
 */
package cz.calbeto.formula_solver.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import cz.calbeto.formula_solver.database.entities.Formula;
import cz.calbeto.formula_solver.other.FormulaType;

import java.util.List;

/**
 * Dao = data access object
 */

@Dao
public interface FormulaDao {
    @Insert
    void insert(Formula formula);

    @Update
    void update(Formula formula);

    @Delete
    void delete(Formula formula);

    /**
     * When no row has this id, Room returns null.
     */
    @Query("SELECT * FROM formulas WHERE id = :id LIMIT 1")
    Formula get(String id);

    @Query("SELECT * FROM formulas WHERE formula_type = :type")
    List<Formula> getAll(FormulaType type);

    @Query("SELECT * FROM formulas")
    List<Formula> getAll();

    /**
     * Matches query as a substring of name, code or description, within one type. An empty query
     * matches every row of that type where at least one of those columns is non-null.
     */
    @Query("SELECT * FROM formulas WHERE (name  LIKE '%' || :query || '%' OR code  LIKE '%' || :query || '%' OR  description  LIKE  '%' || :query || '%') AND formula_type = :type")
    List<Formula> search(String query, FormulaType type);
}
