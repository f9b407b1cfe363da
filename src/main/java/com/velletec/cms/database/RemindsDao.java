/*
 * Maps Reminds objects to rows of the SQLite table REMINDS through greenDAO, keyed by the text
 * column REMIND_ID. createTable and dropTable manage the schema, bindValues copies an entity's
 * thirteen fields into an insert or update statement, and the two readEntity methods copy a cursor
 * row back, either into a new Reminds or into an existing one. Column positions are shared by all
 * of them: schema column n is bound at statement index n+1 and read at cursor index offset+n. The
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

public class RemindsDao extends AbstractDao<Reminds, String> {

    /**
     * The same table name is written literally in the createTable and dropTable SQL, so the three
     * must stay equal.
     */
    public static final String TABLENAME = "REMINDS";

    /**
     * Each Property records an ordinal, Java type, property name, primary-key flag and column
     * name, which greenDAO query builders use to name columns; ordinal n is also the column that
     * readEntity reads at offset+n.
     */
    public static class Properties
    {
        /**
         * The only property flagged as primary key, matching REMIND_ID TEXT PRIMARY KEY NOT NULL
         * in createTable.
         */
        public final static Property RemindId = new Property(0, String.class, "RemindId", true, "REMIND_ID");
        public final static Property CustomerId = new Property(1, String.class, "CustomerId", false, "CUSTOMER_ID");
        public final static Property Remark = new Property(2, String.class, "Remark", false, "REMARK");
        public final static Property FollowType = new Property(3, Integer.class, "FollowType", false, "FOLLOW_TYPE");
        public final static Property CustomerStatus = new Property(4, Integer.class, "CustomerStatus", false, "CUSTOMER_STATUS");
        public final static Property CustomerLevel = new Property(5, String.class, "CustomerLevel", false, "CUSTOMER_LEVEL");
        public final static Property NextRemindTime = new Property(6, Long.class, "NextRemindTime", false, "NEXT_REMIND_TIME");
        public final static Property IsTry = new Property(7, Integer.class, "IsTry", false, "IS_TRY");
        public final static Property IsInvitation = new Property(8, Integer.class, "IsInvitation", false, "IS_INVITATION");
        public final static Property RemindTime = new Property(9, Long.class, "RemindTime",false, "REMIND_TIME");
        /*****
         * FollowUpLocationId 跟进地址Id
         */
        public final static Property FollowUpLocationId = new Property(10, Integer.class, "FollowUpLocationId",false, "FollowUp_LocationId");
       /*****
         * ActivityRemark 跟进备注
         */
        public final static Property ActivityRemark = new Property(12, Long.class, "ActivityRemark",false, "Activity_Remark");
          /*****
         * FollowUpLocation 跟进地址Name
         */
        public final static Property FollowUpLocation = new Property(11, Long.class, "FollowUpLocation",false, "FollowUp_Location");

    };


    public RemindsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-aware form, used when this DAO is created as part of a DaoSession; the one-argument
     * form has no session.
     */
    public RemindsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS 'REMINDS'
        // (...)", so running it against an existing table does nothing; with false it fails if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'REMINDS' (" +
                "'REMIND_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: RemindId
                "'CUSTOMER_ID' TEXT," + // 1: CustomerId
                "'REMARK' TEXT," + // 2: Remark
                "'FOLLOW_TYPE' INTEGER," + // 3: FollowType
                "'CUSTOMER_STATUS' INTEGER," + // 4: CustomerStatus
                "'CUSTOMER_LEVEL' TEXT," + // 5: CustomerLevel
                "'NEXT_REMIND_TIME' INTEGER," + // 6: NextRemindTime
                "'IS_TRY' INTEGER," + // 7: IsTry
                "'IS_INVITATION' INTEGER," + // 8: IsInvitation
                "'REMIND_TIME' INTEGER," + // 9: RemindTime
                "'FollowUp_LocationId' TEXT," + // 10: FollowUpLocationId
                "'FollowUp_Location' TEXT," + // 11: FollowUpLocation
                "'Activity_Remark' TEXT);"); // 12: ActivityRemark
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For example, ifExists false gives "DROP TABLE 'REMINDS'", which fails when the table is
        // absent, while true makes that case a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'REMINDS'";
        db.execSQL(sql);
    }
    
    @Override
    protected void bindValues(SQLiteStatement stmt, Reminds entity) {
        // The compiled statement is reused across entities, so old bindings are cleared first; a
        // null field is then left unbound and stored as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        String RemindId = entity.getRemindId();
        if (RemindId != null) {
            // SQLite bind indices start at 1, so column 0 (REMIND_ID) binds at index 1 and every
            // later column at its ordinal plus one; RemindTime, column 9, binds at 10.
            stmt.bindString(1, RemindId);
        }
 
        String CustomerId = entity.getCustomerId();
        if (CustomerId != null) {
            stmt.bindString(2, CustomerId);
        }
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(3, Remark);
        }
 
        Integer FollowType = entity.getFollowType();
        if (FollowType != null) {
            stmt.bindLong(4, FollowType);
        }
 
        Integer CustomerStatus = entity.getCustomerStatus();
        if (CustomerStatus != null) {
            stmt.bindLong(5, CustomerStatus);
        }
 
        String CustomerLevel = entity.getCustomerLevel();
        if (CustomerLevel != null) {
            stmt.bindString(6, CustomerLevel);
        }
 
        Long NextRemindTime = entity.getNextRemindTime();
        if (NextRemindTime != null) {
            stmt.bindLong(7, NextRemindTime);
        }
 
        Integer IsTry = entity.getIsTry();
        if (IsTry != null) {
            stmt.bindLong(8, IsTry);
        }
 
        Integer IsInvitation = entity.getIsInvitation();
        if (IsInvitation != null) {
            stmt.bindLong(9, IsInvitation);
        }
 
        Long RemindTime = entity.getRemindTime();
        if (RemindTime != null) {
            stmt.bindLong(10, RemindTime);
        }

        // Columns 10 to 12 are TEXT and bind at indices 11 to 13, in the same order as the CREATE
        // TABLE list.
        String FollowUpLocationId = entity.getFollowUpLocationId();
        if (FollowUpLocationId != null) {
            stmt.bindString(11, FollowUpLocationId);
        }

        String FollowUpLocation = entity.getFollowUpLocation();
        if (FollowUpLocation != null) {
            stmt.bindString(12, FollowUpLocation);
        }
      String ActivityRemark = entity.getActivityRemark();
        if (ActivityRemark != null) {
            stmt.bindString(13, ActivityRemark);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Reminds entity) {
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row, so it is read at offset +
        // 0; a NULL column yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Reminds readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: with offset 0 RemindTime
        // comes from column 9, and with offset 5 from column 14. Each NULL column becomes a null
        // argument rather than 0 or an empty string.
        Reminds entity = new Reminds(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // RemindId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CustomerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Remark
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // FollowType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // CustomerStatus
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // CustomerLevel
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // NextRemindTime
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // IsTry
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // IsInvitation
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // RemindTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // FollowUpLocationId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // FollowUpLocation
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // ActivityRemark
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Reminds entity, int offset) {
        // Overwrites each persisted field of an existing entity from the row with the same offsets
        // as the constructing readEntity, nulls included; CustomerProperty has no column and keeps
        // its current value.
        entity.setRemindId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCustomerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFollowType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCustomerStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCustomerLevel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNextRemindTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setIsTry(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsInvitation(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setRemindTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setFollowUpLocationId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFollowUpLocation(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setActivityRemark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Reminds entity, long rowId) {
        // The primary key is the entity's own RemindId text, so the SQLite rowId is ignored and
        // the key returned is whatever was bound at index 1.
        return entity.getRemindId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Reminds entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getRemindId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean hasKey(Reminds entity) {
        return false;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Tells greenDAO that entities of this type may have values written back into them, such
        // as the key after insert.
        return true;
    }
    
}
