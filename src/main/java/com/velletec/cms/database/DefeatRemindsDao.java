/*
 * Maps Reminds objects to rows of the DEFEATREMINDS SQLite table through greenDAO's AbstractDao
 * hooks, keyed by the text RemindId. createTable and dropTable manage the schema. bindValues
 * writes an entity's thirteen fields into a prepared statement, and readKey and the two readEntity
 * methods turn a cursor row back into a key or an entity. All of them depend on one fixed column
 * order, so a column added or moved in createTable must be mirrored in the bind indexes, the
 * cursor offsets and Properties.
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
 * DAO for table "DEFEATREMINDS".
*/
public class DefeatRemindsDao extends AbstractDao<Reminds, String> {

    /**
     * Same table name that createTable and dropTable use, although those statements write the text
     * out themselves rather than reading this constant.
     */
    public static final String TABLENAME = "DEFEATREMINDS";

    /**
     * Plain constructor with only a config; the overload below also ties the DAO to a DaoSession.
     */
    public DefeatRemindsDao(DaoConfig config) {
        super(config);
    }

    public DefeatRemindsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // REMIND_ID is the only constrained column: a non-null text primary key, so a second row
        // with the same RemindId is rejected, while every other column accepts NULL. The trailing
        // numbers give each column's position, which both the bind index (position + 1) and the
        // cursor offset (offset + position) follow.
        db.execSQL("CREATE TABLE " + constraint + "'DEFEATREMINDS' (" +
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
        // With ifExists false, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DEFEATREMINDS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Reminds entity) {
        // The statement is reused across entities, and null fields are skipped below. Clearing
        // first means a field that is null now is written as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // Bind indexes are one-based, so column position 0 (REMIND_ID) uses index 1. Every later
        // field follows the same position + 1 rule; for example, CustomerLevel at position 5 binds
        // to index 6.
        String RemindId = entity.getRemindId();
        if (RemindId != null) {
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
 
        // Integer fields are widened to long for bindLong and read back through getInt in
        // readEntity. A FollowType of 3 is stored as INTEGER 3 and comes back as 3.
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
 
        // Time values are kept as Long in an INTEGER column and read back with getLong, so no
        // value is narrowed on the way in or out.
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
 
        String FollowUpLocationId = entity.getFollowUpLocationId();
        if (FollowUpLocationId != null) {
            stmt.bindString(11, FollowUpLocationId);
        }
 
        String FollowUpLocation = entity.getFollowUpLocation();
        if (FollowUpLocation != null) {
            stmt.bindString(12, FollowUpLocation);
        }
 
        // ActivityRemark is the last column, position 12, bound at index 13, which matches the
        // thirteen columns declared in createTable.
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
        // The key is the first of the entity's columns in the cursor. offset lets the entity's
        // columns start partway through a wider row, and a NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Reminds readEntity(Cursor cursor, int offset) {
        // Reads by position, not by column name, so the constructor's argument order must follow
        // createTable. Each column is checked with isNull first, so a NULL column gives a null
        // field rather than whatever getInt or getLong return for NULL.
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
     
    @Override
    public void readEntity(Cursor cursor, Reminds entity, int offset) {
        // Overwrites every field of an existing instance, the key included, so the object ends up
        // matching the row. Fields whose column is NULL are set to null rather than left
        // unchanged.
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
    
    @Override
    protected String updateKeyAfterInsert(Reminds entity, long rowId) {
        // The key is the text REMIND_ID the entity already holds. The SQLite rowId is ignored, and
        // nothing on the entity changes after the insert.
        return entity.getRemindId();
    }
    
    @Override
    public String getKey(Reminds entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getRemindId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected boolean hasKey(Reminds entity) {
        return false;
    }

    /** Properties of entity Reminds.*/
    public static class Properties {
        /**
         * Each Property pairs a field name with its column. The first argument is the same
         * position used by bindValues and readEntity, and only RemindId is flagged as the primary
         * key.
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
        public final static Property RemindTime = new Property(9, Long.class, "RemindTime", false, "REMIND_TIME");
        public final static Property FollowUpLocationId = new Property(10, Integer.class, "FollowUpLocationId", false, "FollowUp_LocationId");
        public final static Property FollowUpLocation = new Property(11, Long.class, "FollowUpLocation", false, "FollowUp_Location");
        public final static Property ActivityRemark = new Property(12, Long.class, "ActivityRemark", false, "Activity_Remark");
    }

}
