/*
 * Maps SMSItem objects to rows of the SQLite table SMSITEM through greenDAO, keyed by the text
 * column ID that each item carries itself. createTable and dropTable manage the schema, bindValues
 * copies the four fields into a statement at indices 1 to 4, and the readEntity methods copy
 * cursor columns offset+0 to offset+3 back. SQLite has no boolean type, so IsDeletable is stored
 * as an INTEGER 0 or 1.
 */
package com.velletec.cms.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SMSItemDao extends AbstractDao<SMSItem, String> {

    public static final String TABLENAME = "SMSITEM";


    public static class Properties {

        /**
         * Ordinal n is the cursor column read at offset+n; Id is the only property flagged as
         * primary key, matching ID TEXT PRIMARY KEY NOT NULL.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property SMSTemplateGroupId = new Property(1, String.class, "SMSTemplateGroupId", false, "SMSTEMPLATE_GROUP_ID");
        public final static Property SMSTemplateContent = new Property(2, String.class, "SMSTemplateContent", false, "SMSTEMPLATE_CONTENT");
        public final static Property IsDeletable = new Property(3, Boolean.class, "IsDeletable", false, "IS_DELETABLE");
    }

    ;

    public SMSItemDao(DaoConfig config) {
        super(config);
    }

    public SMSItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true this yields "CREATE TABLE IF NOT EXISTS 'SMSITEM' (...)", which
        // leaves an existing table untouched; with false it fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'SMSITEM' (" +
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "'SMSTEMPLATE_GROUP_ID' TEXT," + // 1: SMSTemplateGroupId
                "'SMSTEMPLATE_CONTENT' TEXT," + // 2: SMSTemplateContent
                "'IS_DELETABLE' INTEGER);"); // 3: IsDeletable
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SMSITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SMSItem entity) {
        // Clears bindings left by the previous entity on this reused statement, so a null field is
        // stored as NULL rather than keeping the last value.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String SMSTemplateGroupId = entity.getSMSTemplateGroupId();
        if (SMSTemplateGroupId != null) {
            stmt.bindString(2, SMSTemplateGroupId);
        }

        String SMSTemplateContent = entity.getSMSTemplateContent();
        if (SMSTemplateContent != null) {
            stmt.bindString(3, SMSTemplateContent);
        }

        Boolean IsDeletable = entity.getIsDeletable();
        if (IsDeletable != null) {
            // true binds 1 and false binds 0; a null flag is left unbound and so stored as NULL.
            stmt.bindLong(4, IsDeletable ? 1L : 0L);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SMSItem entity) {
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row; a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SMSItem readEntity(Cursor cursor, int offset) {
        SMSItem entity = new SMSItem(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // SMSTemplateGroupId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // SMSTemplateContent
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // IsDeletable
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SMSItem entity, int offset) {
        // Fills an existing SMSItem with the same column mapping and null handling as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSMSTemplateGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSMSTemplateContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsDeletable(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(SMSItem entity, long rowId) {
        // The key is the item's own Id text, so the SQLite rowId passed in is ignored.
        return entity.getId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(SMSItem entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean hasKey(SMSItem entity) {
        return false;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
