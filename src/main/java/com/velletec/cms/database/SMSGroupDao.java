/*
 * Maps SMSGroup entities to rows of a four-column SQLite table whose primary key is a text id, for
 * greenDAO's generic AbstractDao. createTable and dropTable build and remove the schema.
 * bindValues writes an entity's fields into insert and update statements, and readKey and
 * readEntity read them back from a cursor starting at a given offset. Column order 0 to 3 is
 * shared by Properties, the CREATE TABLE text, the bind indexes (1 to 4, since SQLite bind indexes
 * start at 1) and the cursor offsets, so a change to one needs the same change in the others. The
 * key comes from the entity itself, not from the SQLite row id.
 */
package com.velletec.cms.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO access object for the SMSGROUP table, keyed by Id. */
public class SMSGroupDao extends AbstractDao<SMSGroup, String> {

    public static final String TABLENAME = "SMSGROUP";

    /**
     * Each Property holds the ordinal, Java type, property name, primary-key flag and column name
     * of one column; the ordinals must match the cursor offsets used in readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property UserId = new Property(1, String.class, "UserId", false, "USER_ID");
        public final static Property GroupName = new Property(2, String.class, "GroupName", false, "GROUP_NAME");
        public final static Property IsDeletable = new Property(3, Boolean.class, "IsDeletable", false, "IS_DELETABLE");
    }

    public SMSGroupDao(DaoConfig config) {
        super(config);
    }

    public SMSGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'SMSGROUP' (...),
        // so calling it when the table already exists does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'ID' TEXT PRIMARY KEY NOT NULL," + // 0: Id
                "'USER_ID' TEXT," + // 1: UserId
                "'GROUP_NAME' TEXT," + // 2: GroupName
                "'IS_DELETABLE' INTEGER);"); // 3: IsDeletable
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SMSGroup entity) {
        // Bindings are cleared first, so a null field leaves its parameter unbound (SQL NULL)
        // rather than keeping a value bound earlier on the same statement.
        stmt.clearBindings();
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
        String GroupName = entity.getGroupName();
        if (GroupName != null) {
            stmt.bindString(3, GroupName);
        }
        Boolean IsDeletable = entity.getIsDeletable();
        if (IsDeletable != null) {
            // The Boolean is stored as INTEGER 1 or 0; readEntity turns any nonzero value back
            // into true.
            stmt.bindLong(4, IsDeletable ? 1L : 0L);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SMSGroup entity) {
        bindValues((SQLiteStatement) stmt.getRawStatement(), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public SMSGroup readEntity(Cursor cursor, int offset) {
        return new SMSGroup(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, SMSGroup entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsDeletable(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected String updateKeyAfterInsert(SMSGroup entity, long rowId) {
        // The key is the entity's own text Id, so the row id that SQLite returns is not used.
        return entity.getId();
    }

    @Override
    public String getKey(SMSGroup entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(SMSGroup entity) {
        // An entity whose Id is null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
