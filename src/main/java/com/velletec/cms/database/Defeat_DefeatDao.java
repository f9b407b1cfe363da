/*
 * Gives the Defeat entity a second table, DEFEAT_DEFEAT, by subclassing DefeatDao: reading,
 * binding and key handling are inherited unchanged, while this class supplies its own TABLENAME
 * and a Properties class that re-exports the parent's Property objects. greenDAO's DaoConfig looks
 * both up by reflection on the concrete DAO class, so SQL built through this DAO addresses
 * DEFEAT_DEFEAT.
 */
package com.velletec.cms.database;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO access object for the DEFEAT_DEFEAT temp table (defeat pool): Defeat rows, keyed by RemindId. */
public class Defeat_DefeatDao extends DefeatDao {

    /**
     * DaoConfig reads this field from this class rather than the parent, which is what routes this
     * DAO's SQL to a separate table.
     */
    public static final String TABLENAME = "DEFEAT_DEFEAT";

    /** greenDAO reads each DAO's own Properties; the columns are those of DefeatDao. */
    public static class Properties {
        public final static Property RemindId = DefeatDao.Properties.RemindId;
        public final static Property CustomerId = DefeatDao.Properties.CustomerId;
        public final static Property DefeatCategoryId = DefeatDao.Properties.DefeatCategoryId;
        public final static Property DefeatCategoryName = DefeatDao.Properties.DefeatCategoryName;
        public final static Property DefeatCaseId = DefeatDao.Properties.DefeatCaseId;
        public final static Property DefeatCaseName = DefeatDao.Properties.DefeatCaseName;
        public final static Property DefeatReasonId = DefeatDao.Properties.DefeatReasonId;
        public final static Property DefeatReasonName = DefeatDao.Properties.DefeatReasonName;
        public final static Property DefeatSummary = DefeatDao.Properties.DefeatSummary;
        public final static Property CityName = DefeatDao.Properties.CityName;
        public final static Property DefeatReason = DefeatDao.Properties.DefeatReason;
    }

    public Defeat_DefeatDao(DaoConfig config) {
        super(config);
    }

    public Defeat_DefeatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Passes this table's name to the inherited three-argument createTable, so both tables get the
     * same column layout.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'");
    }
}
