/*
 * Stores FormulaType in a TEXT column via toString and reads it back via valueOf, so values
 * round-trip only while toString returns the constant name.
 */
package cz.calbeto.formula_solver.database;

import androidx.room.TypeConverter;

import cz.calbeto.formula_solver.other.FormulaType;

/**
 * Db helper class for converting params
 */

public class Converters {
    @TypeConverter
    public static String fromFormulaType(FormulaType formulaType) {
        return formulaType.toString();
    }

    @TypeConverter
    public static FormulaType getPaymentType(String formulaType) {
        // Text that matches no constant name makes valueOf throw IllegalArgumentException.
        return FormulaType.valueOf(formulaType);
    }
}
