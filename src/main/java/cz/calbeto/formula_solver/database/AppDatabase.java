package cz.calbeto.formula_solver.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import cz.calbeto.formula_solver.database.dao.FormulaDao;

/**
 * The formula database. Room's generated AppDatabase_Impl (checked in) implements it; the list
 * screens query on the main thread, so the one instance allows that.
 */
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase INSTANCE;

    public abstract FormulaDao formulaDao();

    /**
     * Synchronized so that concurrent first calls build only one instance. The application context
     * keeps the singleton from holding an activity alive.
     */
    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "formula-database")
                    .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }
}
