/*
 * Maps OfflineRecords entities to and from the OFFLINE_RECORDS SQLite table through greenDAO's
 * AbstractDao. Four places follow the same six-column order: the Properties ordinals, the column
 * list in createTable, the 1-based parameter indices in bindValues, and the cursor offsets in both
 * readEntity methods. A column added or moved has to change in all four. The DAO is typed with a
 * Void key: readKey, getKey and updateKeyAfterInsert return null, and hasKey returns false. ID is
 * therefore an ordinary nullable INTEGER column, not a primary key the DAO can look rows up by.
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
 * DAO for table "OFFLINE_RECORDS".
*/
public class OfflineRecordsDao extends AbstractDao<OfflineRecords, Void> {

    public static final String TABLENAME = "OFFLINE_RECORDS";

    /**
     * Properties of entity OfflineRecords.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal and the fourth is the primary-key flag. It is
         * false here, so Id is a plain column and the table accepts several rows with the same Id.
         */
        public final static Property Id = new Property(0, Long.class, "Id", false, "ID");
        public final static Property SaleId = new Property(1, String.class, "SaleId", false, "SALE_ID");
        public final static Property Phone = new Property(2, String.class, "Phone", false, "PHONE");
        public final static Property CommunicationContent = new Property(3, String.class, "CommunicationContent", false, "COMMUNICATION_CONTENT");
        public final static Property CommunicationType = new Property(4, Integer.class, "CommunicationType", false, "COMMUNICATION_TYPE");
        public final static Property CreatedTime = new Property(5, Long.class, "CreatedTime", false, "CREATED_TIME");
    }


    public OfflineRecordsDao(DaoConfig config) {
        super(config);
    }
    
    public OfflineRecordsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS 'OFFLINE_RECORDS'
        // (...). That form does nothing when the table already exists, instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'OFFLINE_RECORDS' (" +
                "'ID' INTEGER," + // 0: Id
                "'SALE_ID' TEXT," + // 1: SaleId
                "'PHONE' TEXT," + // 2: Phone
                "'COMMUNICATION_CONTENT' TEXT," + // 3: CommunicationContent
                "'COMMUNICATION_TYPE' INTEGER," + // 4: CommunicationType
                "'CREATED_TIME' INTEGER);"); // 5: CreatedTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is not an error; with false, SQLite raises one.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OFFLINE_RECORDS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OfflineRecords entity) {
        // The same compiled statement can be bound again for the next entity. Clearing first
        // resets every parameter to NULL, so a field skipped below because it is null is written
        // as NULL. Without this, it would keep the previous entity's value.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // Parameter indices are one above the Property ordinal: Id (ordinal 0) binds to 1, and
            // CreatedTime (ordinal 5) binds to 6.
            stmt.bindLong(1, Id);
        }
 
        String SaleId = entity.getSaleId();
        if (SaleId != null) {
            stmt.bindString(2, SaleId);
        }
 
        String Phone = entity.getPhone();
        if (Phone != null) {
            stmt.bindString(3, Phone);
        }
 
        String CommunicationContent = entity.getCommunicationContent();
        if (CommunicationContent != null) {
            stmt.bindString(4, CommunicationContent);
        }
 
        Integer CommunicationType = entity.getCommunicationType();
        if (CommunicationType != null) {
            // SQLiteStatement has no int binder, so the Integer is widened and bound as a long.
            stmt.bindLong(5, CommunicationType);
        }
 
        Long CreatedTime = entity.getCreatedTime();
        if (CreatedTime != null) {
            stmt.bindLong(6, CreatedTime);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, OfflineRecords entity) {
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OfflineRecords readEntity(Cursor cursor, int offset) {
        // offset is the column where this entity starts in the row. With offset 3, Id is read from
        // column 3 and CreatedTime from column 8. Each isNull test turns a SQL NULL back into a
        // Java null instead of whatever getLong or getInt would return for it.
        OfflineRecords entity = new OfflineRecords(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // SaleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Phone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CommunicationContent
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // CommunicationType
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // CreatedTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OfflineRecords entity, int offset) {
        // Refills an existing instance in place. Every field is overwritten, set to null where its
        // column is NULL, so no value from before the reload survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSaleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCommunicationContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommunicationType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCreatedTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected Void updateKeyAfterInsert(OfflineRecords entity, long rowId) {
        // The rowId SQLite assigned to the new row is not copied into the entity, so Id keeps
        // whatever the caller set before the insert.
        return null;
    }
    
    @Override
    public Void getKey(OfflineRecords entity) {
        return null;
    }

    @Override
    protected boolean hasKey(OfflineRecords entity) {
        return false;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
