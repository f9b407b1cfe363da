/*
 * Maps Records entities onto the DEFEATRECORDS table, which has the same five columns as a record
 * row and is keyed by the text RECORD_ID. DaoMaster calls the static createTable and dropTable to
 * build and remove the table. The instance methods are greenDAO's hooks: bindValues turns an
 * entity into statement parameters, and readKey and readEntity turn a cursor row back into a key
 * or an entity. Column positions must agree in all of them: the Properties ordinal, the CREATE
 * TABLE order, the bind index (ordinal plus 1) and the cursor offset (offset plus ordinal).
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
 * {@link org.greenrobot.greendao.AbstractDao}実装
 */
public class DefeatRecordsDao extends AbstractDao<Records, String> {

    public static final String TABLENAME = "DEFEATRECORDS";

    /**
     * プロパティ
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, marked by the true flag. The last argument is the column
         * name used in SQL.
         */
        public final static Property RecordId = new Property(0, String.class, "RecordId", true, "RECORD_ID");
        public final static Property CustomerId = new Property(1, String.class, "CustomerId", false, "CUSTOMER_ID");
        public final static Property CreatedTime = new Property(2, Long.class, "CreatedTime", false, "CREATED_TIME");
        public final static Property CommunicationContent = new Property(3, String.class, "CommunicationContent", false, "COMMUNICATION_CONTENT");
        public final static Property CommunicationType = new Property(4, Integer.class, "CommunicationType", false, "COMMUNICATION_TYPE");
    }

    public DefeatRecordsDao(DaoConfig config) {
        super(config);
    }
    
    public DefeatRecordsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * テーブル作成
     *
     * @param db
     * @param ifNotExists
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'DEFEATRECORDS'
        // (...), which does nothing when the table exists. With false, an existing table makes
        // execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DEFEATRECORDS' (" +
                "'RECORD_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: RecordId
                "'CUSTOMER_ID' TEXT," + // 1: CustomerId
                "'CREATED_TIME' INTEGER," + // 2: CreatedTime
                "'COMMUNICATION_CONTENT' TEXT," + // 3: CommunicationContent
                "'COMMUNICATION_TYPE' INTEGER);"); // 4: CommunicationType
    }

    /**
     * テーブル削除
     *
     * @param db
     * @param ifExists
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DEFEATRECORDS'";
        db.execSQL(sql);
    }

    /**
     * エンティティの値をステートメントにバインドする。null の値はバインドしない。*/
    @Override
    protected void bindValues(SQLiteStatement stmt, Records entity) {
        // Clearing first matters because greenDAO reuses the statement and an unbound parameter is
        // NULL. Without it, a value from the previous entity could fill a null field of this one.
        // With it, a record whose CreatedTime is null stores NULL in CREATED_TIME.
        stmt.clearBindings();
 
        String RecordId = entity.getRecordId();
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
            // The Integer is widened to long for bindLong and stored in the INTEGER column.
            stmt.bindLong(5, CommunicationType);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Records entity) {
    }

    /**
     * @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's block in the cursor. The offset lets the
        // same code read rows whose columns do not start at index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * @inheritdoc */
    @Override
    public Records readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order 0 to 4. A NULL column gives a null wrapper rather than
        // a primitive default from the cursor getter.
        Records entity = new Records( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // RecordId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CustomerId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // CreatedTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CommunicationContent
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // CommunicationType
        );
        return entity;
    }
     
    /**
     *  @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Records entity, int offset) {
        // Overwrites all five fields of an existing entity in place, with the same null handling
        // as the overload that builds a new one.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCustomerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatedTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCommunicationContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommunicationType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /**
     * @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Records entity, long rowId) {
        // The key is the text RecordId the entity already carries, so the SQLite rowId from the
        // insert is not used.
        return entity.getRecordId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Records entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    /**
     * エンティティがキーを持つかどうか。常にキーを持たないものとして扱う。
     */
    @Override
    protected boolean hasKey(Records entity) {
        return false;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Lets greenDAO run update statements for this entity type.
        return true;
    }
    
}
