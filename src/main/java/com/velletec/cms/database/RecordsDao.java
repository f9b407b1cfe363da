/*
 * Maps Records entities to and from the RECORDS SQLite table through greenDAO's AbstractDao, keyed
 * by the String RecordId. RecordId is column 0 everywhere: the only primary-key Property, the TEXT
 * PRIMARY KEY NOT NULL column, parameter 1 in bindValues, and offset + 0 in readKey and both
 * readEntity methods. getKey and updateKeyAfterInsert both return the entity's own RecordId, so
 * the key always comes from the entity, not from SQLite. The five-column order must stay the same
 * across Properties, createTable, bindValues and readEntity.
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
 * DAO for table "RECORDS".
*/
public class RecordsDao extends AbstractDao<Records, String> {

    public static final String TABLENAME = "RECORDS";

    /**
     * Properties of entity Records.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument true marks RecordId as the primary key, matching the PRIMARY KEY
         * declaration in createTable.
         */
        public final static Property RecordId = new Property(0, String.class, "RecordId", true, "RECORD_ID");
        public final static Property CustomerId = new Property(1, String.class, "CustomerId", false, "CUSTOMER_ID");
        public final static Property CreatedTime = new Property(2, Long.class, "CreatedTime", false, "CREATED_TIME");
        public final static Property CommunicationContent = new Property(3, String.class, "CommunicationContent", false, "COMMUNICATION_CONTENT");
        public final static Property CommunicationType = new Property(4, Integer.class, "CommunicationType", false, "COMMUNICATION_TYPE");
    }


    public RecordsDao(DaoConfig config) {
        super(config);
    }
    
    public RecordsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // RECORD_ID is TEXT PRIMARY KEY NOT NULL. SQLite therefore rejects a row whose RecordId is
        // missing or equal to an existing one, unless the insert statement replaces the existing
        // row.
        db.execSQL("CREATE TABLE " + constraint + "'RECORDS' (" +
                "'RECORD_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: RecordId
                "'CUSTOMER_ID' TEXT," + // 1: CustomerId
                "'CREATED_TIME' INTEGER," + // 2: CreatedTime
                "'COMMUNICATION_CONTENT' TEXT," + // 3: CommunicationContent
                "'COMMUNICATION_TYPE' INTEGER);"); // 4: CommunicationType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RECORDS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Records entity) {
        // Resets all parameters to NULL, so a null field skipped below does not inherit the
        // previous entity's bound value.
        stmt.clearBindings();
 
        String RecordId = entity.getRecordId();
        // A null RecordId is left unbound and so stays NULL, which the NOT NULL constraint rejects
        // when the row is written.
        if (RecordId != null) {
            stmt.bindString(1, RecordId);
        }
 
        String CustomerId = entity.getCustomerId();
        if (CustomerId != null) {
            stmt.bindString(2, CustomerId);
        }
 
        Long CreatedTime = entity.getCreatedTime();
        if (CreatedTime != null) {
            stmt.bindLong(3, CreatedTime);
        }
 
        String CommunicationContent = entity.getCommunicationContent();
        if (CommunicationContent != null) {
            stmt.bindString(4, CommunicationContent);
        }
 
        Integer CommunicationType = entity.getCommunicationType();
        if (CommunicationType != null) {
            stmt.bindLong(5, CommunicationType);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Records entity) {
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, so with offset 0 it is column 0 and
        // with offset 4 it is column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Records readEntity(Cursor cursor, int offset) {
        // Fields are read from offset + 0 to offset + 4 in constructor order. With offset 1,
        // CreatedTime comes from column 3. isNull keeps SQL NULL as Java null.
        Records entity = new Records(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // RecordId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CustomerId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // CreatedTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CommunicationContent
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // CommunicationType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Records entity, int offset) {
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCustomerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatedTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCommunicationContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommunicationType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    @Override
    protected String updateKeyAfterInsert(Records entity, long rowId) {
        // The key is the string the caller supplied, so the numeric rowId SQLite assigned is
        // ignored.
        return entity.getRecordId();
    }
    
    @Override
    public String getKey(Records entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean hasKey(Records entity) {
        // Returns false for every entity, even one whose RecordId is set.
        return false;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
