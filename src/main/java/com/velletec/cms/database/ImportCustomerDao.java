/*
 * Maps ImportCustomer objects to the IMPORT_CUSTOMER SQLite table through greenDAO's AbstractDao
 * hooks, using the phone text as primary key. createTable and dropTable handle the schema,
 * bindValues writes the six fields into a statement, and readKey and the two readEntity methods
 * read a cursor row back. The bind indexes, cursor offsets, constructor argument order and
 * Properties ordinals all follow the column order declared in createTable, so changing one means
 * changing all of them.
 */
package com.velletec.cms.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "IMPORT_CUSTOMER".
*/
public class ImportCustomerDao extends AbstractDao<ImportCustomer, String> {

    public static final String TABLENAME = "IMPORT_CUSTOMER";

    public ImportCustomerDao(DaoConfig config) {
        super(config);
    }

    public ImportCustomerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeat call harmless instead of failing because the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PHONE is a non-null text primary key, so the table holds one row per phone, and a plain
        // insert of a phone already present violates the constraint. STATUS_ID and LEVEL_ID are
        // text columns, and only CREATED_TIME is numeric.
        db.execSQL("CREATE TABLE " + constraint + "'IMPORT_CUSTOMER' (" +
                "'PHONE' TEXT PRIMARY KEY NOT NULL ," + // 0: Phone
                "'SALE_ID' TEXT," + // 1: SaleId
                "'CUSTOMER_NAME' TEXT," + // 2: CustomerName
                "'STATUS_ID' TEXT," + // 3: StatusId
                "'LEVEL_ID' TEXT," + // 4: LevelId
                "'CREATED_TIME' INTEGER);"); // 5: CreatedTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'IMPORT_CUSTOMER'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ImportCustomer entity) {
        // Cleared first so that a null field, which is skipped below, is written as NULL rather
        // than keeping a value bound for the previous entity.
        stmt.clearBindings();
 
        // Each field binds at its column position plus one; for example, LevelId at column 4 binds
        // to index 5.
        String Phone = entity.getPhone();
        if (Phone != null) {
            stmt.bindString(1, Phone);
        }
 
        String SaleId = entity.getSaleId();
        if (SaleId != null) {
            stmt.bindString(2, SaleId);
        }
 
        String CustomerName = entity.getCustomerName();
        if (CustomerName != null) {
            stmt.bindString(3, CustomerName);
        }
 
        String StatusId = entity.getStatusId();
        if (StatusId != null) {
            stmt.bindString(4, StatusId);
        }
 
        String LevelId = entity.getLevelId();
        if (LevelId != null) {
            stmt.bindString(5, LevelId);
        }
 
        // CreatedTime is bound as a long into CREATED_TIME at index 6 and read back with getLong.
        Long CreatedTime = entity.getCreatedTime();
        if (CreatedTime != null) {
            stmt.bindLong(6, CreatedTime);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ImportCustomer entity) {
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Phone is the first of this entity's columns and sits at offset, since the row may hold
        // other columns before it. A NULL phone comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ImportCustomer readEntity(Cursor cursor, int offset) {
        // Reads the columns by position, with an isNull check on each, so a NULL column becomes a
        // null field. CREATED_TIME at offset + 5 uses getLong to match the Long field.
        ImportCustomer entity = new ImportCustomer(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Phone
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // SaleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CustomerName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // StatusId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // LevelId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // CreatedTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ImportCustomer entity, int offset) {
        // Refreshes an existing instance field by field, its phone included, so after this call
        // equals and hashCode reflect the phone stored in the row.
        entity.setPhone(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSaleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomerName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatusId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLevelId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatedTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected String updateKeyAfterInsert(ImportCustomer entity, long rowId) {
        // The key is the phone the entity already carries, so the SQLite rowId plays no part and
        // the entity is left unchanged.
        return entity.getPhone();
    }
    
    @Override
    public String getKey(ImportCustomer entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getPhone();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected boolean hasKey(ImportCustomer entity) {
        return false;
    }

    /** Properties of entity ImportCustomer.*/
    public static class Properties {
        /**
         * Ordinals 0 to 5 match the positions in createTable, and only Phone is marked as the
         * primary key.
         */
        public final static Property Phone = new Property(0, String.class, "Phone", true, "PHONE");
        public final static Property SaleId = new Property(1, String.class, "SaleId", false, "SALE_ID");
        public final static Property CustomerName = new Property(2, String.class, "CustomerName", false, "CUSTOMER_NAME");
        public final static Property StatusId = new Property(3, String.class, "StatusId", false, "STATUS_ID");
        public final static Property LevelId = new Property(4, String.class, "LevelId", false, "LEVEL_ID");
        public final static Property CreatedTime = new Property(5, Long.class, "CreatedTime", false, "CREATED_TIME");
    }

}
