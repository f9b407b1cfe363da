/*
 * Maps OfflineReminds entities to and from the OFFLINE_REMINDS SQLite table through greenDAO's
 * AbstractDao. Four places share one eleven-column order: the Properties ordinals 0 to 10, the
 * column list in createTable, bindValues indices 1 to 11, and the offsets offset + 0 to offset +
 * 10 in both readEntity methods. Changing a column means changing it in all four. The key type is
 * Void: readKey, getKey and updateKeyAfterInsert return null, and hasKey returns false. No column
 * is a primary key, so rows are never identified by the DAO through a key.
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
 * DAO for table "OFFLINE_REMINDS".
*/
public class OfflineRemindsDao extends AbstractDao<OfflineReminds, Void> {

    public static final String TABLENAME = "OFFLINE_REMINDS";

    /**
     * Properties of entity OfflineReminds.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument is the primary-key flag. No property in this list sets it, which
         * matches createTable declaring no PRIMARY KEY, so duplicate Id values are accepted.
         */
        public final static Property Id = new Property(0, Long.class, "Id", false, "ID");
        public final static Property SaleId = new Property(1, String.class, "SaleId", false, "SALE_ID");
        public final static Property Phone = new Property(2, String.class, "Phone", false, "PHONE");
        public final static Property Remark = new Property(3, String.class, "Remark", false, "REMARK");
        public final static Property FollowType = new Property(4, Integer.class, "FollowType", false, "FOLLOW_TYPE");
        public final static Property CustomerStatus = new Property(5, Integer.class, "CustomerStatus", false, "CUSTOMER_STATUS");
        public final static Property CustomerLevel = new Property(6, String.class, "CustomerLevel", false, "CUSTOMER_LEVEL");
        public final static Property NextRemindTime = new Property(7, Long.class, "NextRemindTime", false, "NEXT_REMIND_TIME");
        public final static Property IsTry = new Property(8, Integer.class, "IsTry", false, "IS_TRY");
        public final static Property IsInvitation = new Property(9, Integer.class, "IsInvitation", false, "IS_INVITATION");
        public final static Property RemindTime = new Property(10, Long.class, "RemindTime", false, "REMIND_TIME");
    }


    public OfflineRemindsDao(DaoConfig config) {
        super(config);
    }
    
    public OfflineRemindsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS 'OFFLINE_REMINDS' (...), which is a
        // no-op when the table exists. false makes SQLite fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'OFFLINE_REMINDS' (" +
                "'ID' INTEGER," + // 0: Id
                "'SALE_ID' TEXT," + // 1: SaleId
                "'PHONE' TEXT," + // 2: Phone
                "'REMARK' TEXT," + // 3: Remark
                "'FOLLOW_TYPE' INTEGER," + // 4: FollowType
                "'CUSTOMER_STATUS' INTEGER," + // 5: CustomerStatus
                "'CUSTOMER_LEVEL' TEXT," + // 6: CustomerLevel
                "'NEXT_REMIND_TIME' INTEGER," + // 7: NextRemindTime
                "'IS_TRY' INTEGER," + // 8: IsTry
                "'IS_INVITATION' INTEGER," + // 9: IsInvitation
                "'REMIND_TIME' INTEGER);"); // 10: RemindTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true makes dropping an absent table a no-op instead of an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OFFLINE_REMINDS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OfflineReminds entity) {
        // The statement can be reused for another entity. Clearing resets all eleven parameters to
        // NULL first, so each null field below, which is skipped, ends up NULL instead of carrying
        // the previous entity's value.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // Indices are the Property ordinal plus one: Id (0) binds to 1, CustomerLevel (6) to
            // 7, and RemindTime (10) to 11.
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
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(4, Remark);
        }
 
        Integer FollowType = entity.getFollowType();
        if (FollowType != null) {
            // The Integer fields are widened to long because SQLiteStatement binds whole numbers
            // only through bindLong.
            stmt.bindLong(5, FollowType);
        }
 
        Integer CustomerStatus = entity.getCustomerStatus();
        if (CustomerStatus != null) {
            stmt.bindLong(6, CustomerStatus);
        }
 
        String CustomerLevel = entity.getCustomerLevel();
        if (CustomerLevel != null) {
            stmt.bindString(7, CustomerLevel);
        }
 
        Long NextRemindTime = entity.getNextRemindTime();
        if (NextRemindTime != null) {
            stmt.bindLong(8, NextRemindTime);
        }
 
        Integer IsTry = entity.getIsTry();
        if (IsTry != null) {
            stmt.bindLong(9, IsTry);
        }
 
        Integer IsInvitation = entity.getIsInvitation();
        if (IsInvitation != null) {
            stmt.bindLong(10, IsInvitation);
        }
 
        Long RemindTime = entity.getRemindTime();
        if (RemindTime != null) {
            stmt.bindLong(11, RemindTime);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, OfflineReminds entity) {
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OfflineReminds readEntity(Cursor cursor, int offset) {
        // Reads the columns starting at offset, so one row can hold this entity after other
        // columns. With offset 2, Remark comes from column 5 and RemindTime from column 12. isNull
        // keeps SQL NULL as Java null rather than a numeric default from getInt or getLong.
        OfflineReminds entity = new OfflineReminds(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // SaleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Phone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Remark
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // FollowType
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // CustomerStatus
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // CustomerLevel
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // NextRemindTime
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // IsTry
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // IsInvitation
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // RemindTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OfflineReminds entity, int offset) {
        // Overwrites all eleven fields of the given instance, including setting null for NULL
        // columns, so the object matches the row exactly afterwards.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSaleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFollowType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCustomerStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCustomerLevel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNextRemindTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setIsTry(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIsInvitation(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setRemindTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    @Override
    protected Void updateKeyAfterInsert(OfflineReminds entity, long rowId) {
        // The new row's SQLite rowId is discarded; Id is not updated from it.
        return null;
    }
    
    @Override
    public Void getKey(OfflineReminds entity) {
        return null;
    }

    @Override
    protected boolean hasKey(OfflineReminds entity) {
        // Reports every entity as having no key, consistent with getKey returning null.
        return false;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
