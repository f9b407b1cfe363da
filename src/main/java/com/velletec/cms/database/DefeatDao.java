/*
 * Maps Defeat entities to an 11-column table keyed by the text RemindId, with every column stored
 * as TEXT. The layout matches CustomerDao's: Properties ordinals, DDL order, bindValues writing to
 * ordinal + 1 and readEntity reading offset + ordinal must stay aligned. CUSTOMER_ID is a plain
 * text column, and the DDL declares no foreign key or index for it. The protected createTable
 * takes a table name so another class can create these columns under a different name.
 */
package com.velletec.cms.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO access object for the DEFEAT table, keyed by RemindId. */
public class DefeatDao extends AbstractDao<Defeat, String> {

    /**
     * DaoConfig reads this by reflection to name the table; dropTable uses it directly.
     */
    public static final String TABLENAME = "DEFEAT";

    public static class Properties {
        /**
         * RemindId is the only primary key. Every property here is a String, so all reads use
         * getString and all binds use bindString.
         */
        public final static Property RemindId = new Property(0, String.class, "RemindId", true, "REMIND_ID");
        public final static Property CustomerId = new Property(1, String.class, "CustomerId", false, "CUSTOMER_ID");
        public final static Property DefeatCategoryId = new Property(2, String.class, "DefeatCategoryId", false, "DEFEAT_CATEGORY_ID");
        public final static Property DefeatCategoryName = new Property(3, String.class, "DefeatCategoryName", false, "DEFEAT_CATEGORY_NAME");
        public final static Property DefeatCaseId = new Property(4, String.class, "DefeatCaseId", false, "DEFEAT_CASE_ID");
        public final static Property DefeatCaseName = new Property(5, String.class, "DefeatCaseName", false, "DEFEAT_CASE_NAME");
        public final static Property DefeatReasonId = new Property(6, String.class, "DefeatReasonId", false, "DEFEAT_REASON_ID");
        public final static Property DefeatReasonName = new Property(7, String.class, "DefeatReasonName", false, "DEFEAT_REASON_NAME");
        public final static Property DefeatSummary = new Property(8, String.class, "DefeatSummary", false, "DEFEAT_SUMMARY");
        public final static Property CityName = new Property(9, String.class, "CityName", false, "CITY_NAME");
        /**
         * DefeatReason is last, at ordinal 10. A new column needs ordinal 11, a DDL entry, bind
         * index 12 and a read at offset + 11.
         */
        public final static Property DefeatReason = new Property(10, String.class, "DefeatReason", false, "DEFEAT_REASON");
    }

    public DefeatDao(DaoConfig config) {
        super(config);
    }

    public DefeatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * This public form always creates DEFEAT.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME);
    }

    /** Defeat_DefeatDao creates the same columns under its own table name. */
    protected static void createTable(SQLiteDatabase db, boolean ifNotExists, String table) {
        // With ifNotExists false, creating over an existing table throws from execSQL.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only REMIND_ID is NOT NULL, and no index is created on CUSTOMER_ID, so SQLite must scan
        // the table to find rows by customer.
        db.execSQL("CREATE TABLE " + constraint + "'" + table + "' (" +
                "'REMIND_ID' TEXT PRIMARY KEY NOT NULL," + // 0: RemindId
                "'CUSTOMER_ID' TEXT," + // 1: CustomerId
                "'DEFEAT_CATEGORY_ID' TEXT," + // 2: DefeatCategoryId
                "'DEFEAT_CATEGORY_NAME' TEXT," + // 3: DefeatCategoryName
                "'DEFEAT_CASE_ID' TEXT," + // 4: DefeatCaseId
                "'DEFEAT_CASE_NAME' TEXT," + // 5: DefeatCaseName
                "'DEFEAT_REASON_ID' TEXT," + // 6: DefeatReasonId
                "'DEFEAT_REASON_NAME' TEXT," + // 7: DefeatReasonName
                "'DEFEAT_SUMMARY' TEXT," + // 8: DefeatSummary
                "'CITY_NAME' TEXT," + // 9: CityName
                "'DEFEAT_REASON' TEXT);"); // 10: DefeatReason
    }

    /**
     * With ifExists false, a missing table makes execSQL throw.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'");
    }

    /**
     * Ordinal n binds at n + 1. For example, DefeatSummary (ordinal 8) binds at index 9, and
     * DefeatReason (ordinal 10) binds at index 11.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Defeat entity) {
        // Bindings are cleared so a null field becomes NULL instead of keeping the previous
        // entity's value in the reused statement.
        stmt.clearBindings();
        String RemindId = entity.getRemindId();
        // A null RemindId leaves the key NULL, which the NOT NULL column rejects.
        if (RemindId != null) {
            stmt.bindString(1, RemindId);
        }
        String CustomerId = entity.getCustomerId();
        if (CustomerId != null) {
            stmt.bindString(2, CustomerId);
        }
        String DefeatCategoryId = entity.getDefeatCategoryId();
        if (DefeatCategoryId != null) {
            stmt.bindString(3, DefeatCategoryId);
        }
        String DefeatCategoryName = entity.getDefeatCategoryName();
        if (DefeatCategoryName != null) {
            stmt.bindString(4, DefeatCategoryName);
        }
        String DefeatCaseId = entity.getDefeatCaseId();
        if (DefeatCaseId != null) {
            stmt.bindString(5, DefeatCaseId);
        }
        String DefeatCaseName = entity.getDefeatCaseName();
        if (DefeatCaseName != null) {
            stmt.bindString(6, DefeatCaseName);
        }
        String DefeatReasonId = entity.getDefeatReasonId();
        if (DefeatReasonId != null) {
            stmt.bindString(7, DefeatReasonId);
        }
        String DefeatReasonName = entity.getDefeatReasonName();
        if (DefeatReasonName != null) {
            stmt.bindString(8, DefeatReasonName);
        }
        String DefeatSummary = entity.getDefeatSummary();
        if (DefeatSummary != null) {
            stmt.bindString(9, DefeatSummary);
        }
        String CityName = entity.getCityName();
        if (CityName != null) {
            stmt.bindString(10, CityName);
        }
        String DefeatReason = entity.getDefeatReason();
        if (DefeatReason != null) {
            stmt.bindString(11, DefeatReason);
        }
    }

    /**
     * This unwraps greenDAO's wrapper and delegates, so it works only when the raw statement is an
     * Android SQLiteStatement.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, Defeat entity) {
        bindValues((SQLiteStatement) stmt.getRawStatement(), entity);
    }

    /**
     * The key sits at offset itself; NULL comes back as null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    /**
     * Column offset + i feeds constructor argument i, in ordinal order 0 to 10. Any NULL cell
     * becomes null.
     */
    @Override
    public Defeat readEntity(Cursor cursor, int offset) {
        return new Defeat(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * Overwrites every field of an existing Defeat from the row, including nulls, for greenDAO's
     * in-place refresh.
     */
    @Override
    public void readEntity(Cursor cursor, Defeat entity, int offset) {
        entity.setRemindId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCustomerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDefeatCategoryId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDefeatCategoryName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDefeatCaseId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDefeatCaseName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDefeatReasonId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDefeatReasonName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDefeatSummary(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCityName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDefeatReason(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * The row id is ignored; the caller-chosen text RemindId is already the key.
     */
    @Override
    protected String updateKeyAfterInsert(Defeat entity, long rowId) {
        return entity.getRemindId();
    }

    /**
     * Tolerates a null entity by returning null.
     */
    @Override
    public String getKey(Defeat entity) {
        return entity != null ? entity.getRemindId() : null;
    }

    /**
     * Throws on a null entity. greenDAO's save updates when this is true and inserts otherwise.
     */
    @Override
    protected boolean hasKey(Defeat entity) {
        return entity.getRemindId() != null;
    }

    /**
     * Allows greenDAO to refresh loaded Defeat objects through the three-argument readEntity.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
