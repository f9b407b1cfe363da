/*
 * Maps Customer entities to rows of a 38-column SQLite table and back again, for greenDAO.
 * Properties gives each column an ordinal, and createTable emits the columns in that same order.
 * bindValues writes each field to statement parameter ordinal + 1, and both readEntity methods
 * read cursor column offset + ordinal. The key is the text CustomerId, which the caller supplies,
 * so inserts never generate a key. A change to any column must keep the ordinal, the DDL position,
 * the bind index and the read offset in step, or values land in the wrong columns.
 */
package com.velletec.cms.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO access object for the CUSTOMER table, keyed by CustomerId. */
public class CustomerDao extends AbstractDao<Customer, String> {

    /**
     * greenDAO's DaoConfig reads this public static field by reflection to name the table in the
     * statements it builds. dropTable below also uses it directly.
     */
    public static final String TABLENAME = "CUSTOMER";

    /**
     * Each Property takes the ordinal, the Java type, the property name, a primary-key flag and
     * the SQL column name. Query builders use these objects to name columns in conditions. The
     * ordinal must equal the column's position in createTable.
     */
    public static class Properties {
        /**
         * This is the only property with the primary-key flag set. Its column is also the only one
         * declared NOT NULL in the DDL.
         */
        public final static Property CustomerId = new Property(0, String.class, "CustomerId", true, "CUSTOMER_ID");
        public final static Property SaleId = new Property(1, String.class, "SaleId", false, "SALE_ID");
        public final static Property CustomerName = new Property(2, String.class, "CustomerName", false, "CUSTOMER_NAME");
        /**
         * Numeric fields use boxed Integer so a NULL column can round-trip as null instead of
         * collapsing to 0.
         */
        public final static Property Gender = new Property(3, Integer.class, "Gender", false, "GENDER");
        public final static Property AgePeriodId = new Property(4, Integer.class, "AgePeriodId", false, "AGE_PERIOD_ID");
        public final static Property AgePeriodName = new Property(5, String.class, "AgePeriodName", false, "AGE_PERIOD_NAME");
        public final static Property Phone = new Property(6, String.class, "Phone", false, "PHONE");
        public final static Property CustomerSourceId = new Property(7, Integer.class, "CustomerSourceId", false, "CUSTOMER_SOURCE_ID");
        public final static Property CustomerSourceName = new Property(8, String.class, "CustomerSourceName", false, "CUSTOMER_SOURCE_NAME");
        public final static Property CustomerSourceType = new Property(9, Integer.class, "CustomerSourceType", false, "CUSTOMER_SOURCE_TYPE");
        public final static Property FirstIntentionCarSeriesId = new Property(10, String.class, "FirstIntentionCarSeriesId", false, "FIRST_INTENTION_CAR_SERIES_ID");
        public final static Property FirstIntentionCarSeriesName = new Property(11, String.class, "FirstIntentionCarSeriesName", false, "FIRST_INTENTION_CAR_SERIES_NAME");
        public final static Property FirstIntentionCarTypeId = new Property(12, String.class, "FirstIntentionCarTypeId", false, "FIRST_INTENTION_CAR_TYPE_ID");
        public final static Property FirstIntentionCarTypeName = new Property(13, String.class, "FirstIntentionCarTypeName", false, "FIRST_INTENTION_CAR_TYPE_NAME");
        public final static Property FirstCarColorId = new Property(14, String.class, "FirstCarColorId", false, "FIRST_CAR_COLOR_ID");
        public final static Property FirstCarColorName = new Property(15, String.class, "FirstCarColorName", false, "FIRST_CAR_COLOR_NAME");
        public final static Property FirstCarIncolorId = new Property(16, String.class, "FirstCarIncolorId", false, "FIRST_CAR_INCOLOR_ID");
        public final static Property FirstCarIncolorName = new Property(17, String.class, "FirstCarIncolorName", false, "FIRST_CAR_INCOLOR_NAME");
        public final static Property SecondIntentionCarSeriesId = new Property(18, String.class, "SecondIntentionCarSeriesId", false, "SECOND_INTENTION_CAR_SERIES_ID");
        public final static Property SecondIntentionCarSeriesName = new Property(19, String.class, "SecondIntentionCarSeriesName", false, "SECOND_INTENTION_CAR_SERIES_NAME");
        public final static Property SecondIntentionCarTypeId = new Property(20, String.class, "SecondIntentionCarTypeId", false, "SECOND_INTENTION_CAR_TYPE_ID");
        public final static Property SecondIntentionCarTypeName = new Property(21, String.class, "SecondIntentionCarTypeName", false, "SECOND_INTENTION_CAR_TYPE_NAME");
        public final static Property SecondCarColorId = new Property(22, String.class, "SecondCarColorId", false, "SECOND_CAR_COLOR_ID");
        public final static Property SecondCarColorName = new Property(23, String.class, "SecondCarColorName", false, "SECOND_CAR_COLOR_NAME");
        public final static Property SecondCarIncolorId = new Property(24, String.class, "SecondCarIncolorId", false, "SECOND_CAR_INCOLOR_ID");
        public final static Property SecondCarIncolorName = new Property(25, String.class, "SecondCarIncolorName", false, "SECOND_CAR_INCOLOR_NAME");
        public final static Property CompetitiveCarSeries = new Property(26, String.class, "CompetitiveCarSeries", false, "COMPETITIVE_CAR_SERIES");
        public final static Property DerivedDemand = new Property(27, String.class, "DerivedDemand", false, "DERIVED_DEMAND");
        public final static Property CustomerStatus = new Property(28, Integer.class, "CustomerStatus", false, "CUSTOMER_STATUS");
        public final static Property CustomerLevel = new Property(29, String.class, "CustomerLevel", false, "CUSTOMER_LEVEL");
        /**
         * Time-like values use Long and are stored in INTEGER columns. The unit is whatever the
         * caller puts in; nothing here converts it.
         */
        public final static Property NextRemindTime = new Property(30, Long.class, "NextRemindTime", false, "NEXT_REMIND_TIME");
        public final static Property Remark = new Property(31, String.class, "Remark", false, "REMARK");
        public final static Property CustomerProperty = new Property(32, Integer.class, "CustomerProperty", false, "CUSTOMER_PROPERTY");
        public final static Property CreatedTime = new Property(33, Long.class, "CreatedTime", false, "CREATED_TIME");
        public final static Property PurchaseBudget = new Property(34, String.class, "PurchaseBudget", false, "PURCHASE_BUDGET");
        public final static Property PreOrderDateId = new Property(35, String.class, "PreOrderDateId", false, "PRE_ORDER_DATE_ID");
        public final static Property PreOrderDateName = new Property(36, String.class, "PreOrderDateName", false, "PRE_ORDER_DATE_NAME");
        /**
         * IsCollect is the last column, at ordinal 37. A new column would take ordinal 38 and need
         * a DDL entry, bind index 39, a read at offset + 38 and a matching constructor argument.
         */
        public final static Property IsCollect = new Property(37, String.class, "IsCollect", false, "IS_COLLECT");
    }

    /**
     * The config supplies the database and the table metadata that greenDAO derived from this
     * class.
     */
    public CustomerDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session variant ties this DAO to a DaoSession, which greenDAO uses to share that
     * session's identity scope and other DAOs.
     */
    public CustomerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * This public form always uses CUSTOMER, so outside callers cannot create these columns under
     * another name. Only subclasses reach the protected three-argument form.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME);
    }

    /** DefeatCustomerDao creates the same columns under its own table name. */
    protected static void createTable(SQLiteDatabase db, boolean ifNotExists, String table) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing. With false, SQLite rejects the statement and execSQL throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The table name is spliced between single quotes exactly as given. Columns follow
        // ordinals 0 to 37, and only CUSTOMER_ID carries NOT NULL, so every other field may be
        // stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "'" + table + "' (" +
                "'CUSTOMER_ID' TEXT PRIMARY KEY NOT NULL," + // 0: CustomerId
                "'SALE_ID' TEXT," + // 1: SaleId
                "'CUSTOMER_NAME' TEXT," + // 2: CustomerName
                "'GENDER' INTEGER," + // 3: Gender
                "'AGE_PERIOD_ID' INTEGER," + // 4: AgePeriodId
                "'AGE_PERIOD_NAME' TEXT," + // 5: AgePeriodName
                "'PHONE' TEXT," + // 6: Phone
                "'CUSTOMER_SOURCE_ID' INTEGER," + // 7: CustomerSourceId
                "'CUSTOMER_SOURCE_NAME' TEXT," + // 8: CustomerSourceName
                "'CUSTOMER_SOURCE_TYPE' INTEGER," + // 9: CustomerSourceType
                "'FIRST_INTENTION_CAR_SERIES_ID' TEXT," + // 10: FirstIntentionCarSeriesId
                "'FIRST_INTENTION_CAR_SERIES_NAME' TEXT," + // 11: FirstIntentionCarSeriesName
                "'FIRST_INTENTION_CAR_TYPE_ID' TEXT," + // 12: FirstIntentionCarTypeId
                "'FIRST_INTENTION_CAR_TYPE_NAME' TEXT," + // 13: FirstIntentionCarTypeName
                "'FIRST_CAR_COLOR_ID' TEXT," + // 14: FirstCarColorId
                "'FIRST_CAR_COLOR_NAME' TEXT," + // 15: FirstCarColorName
                "'FIRST_CAR_INCOLOR_ID' TEXT," + // 16: FirstCarIncolorId
                "'FIRST_CAR_INCOLOR_NAME' TEXT," + // 17: FirstCarIncolorName
                "'SECOND_INTENTION_CAR_SERIES_ID' TEXT," + // 18: SecondIntentionCarSeriesId
                "'SECOND_INTENTION_CAR_SERIES_NAME' TEXT," + // 19: SecondIntentionCarSeriesName
                "'SECOND_INTENTION_CAR_TYPE_ID' TEXT," + // 20: SecondIntentionCarTypeId
                "'SECOND_INTENTION_CAR_TYPE_NAME' TEXT," + // 21: SecondIntentionCarTypeName
                "'SECOND_CAR_COLOR_ID' TEXT," + // 22: SecondCarColorId
                "'SECOND_CAR_COLOR_NAME' TEXT," + // 23: SecondCarColorName
                "'SECOND_CAR_INCOLOR_ID' TEXT," + // 24: SecondCarIncolorId
                "'SECOND_CAR_INCOLOR_NAME' TEXT," + // 25: SecondCarIncolorName
                "'COMPETITIVE_CAR_SERIES' TEXT," + // 26: CompetitiveCarSeries
                "'DERIVED_DEMAND' TEXT," + // 27: DerivedDemand
                "'CUSTOMER_STATUS' INTEGER," + // 28: CustomerStatus
                "'CUSTOMER_LEVEL' TEXT," + // 29: CustomerLevel
                "'NEXT_REMIND_TIME' INTEGER," + // 30: NextRemindTime
                "'REMARK' TEXT," + // 31: Remark
                "'CUSTOMER_PROPERTY' INTEGER," + // 32: CustomerProperty
                "'CREATED_TIME' INTEGER," + // 33: CreatedTime
                "'PURCHASE_BUDGET' TEXT," + // 34: PurchaseBudget
                "'PRE_ORDER_DATE_ID' TEXT," + // 35: PreOrderDateId
                "'PRE_ORDER_DATE_NAME' TEXT," + // 36: PreOrderDateName
                "'IS_COLLECT' TEXT);"); // 37: IsCollect
    }

    /**
     * This reads CustomerDao's own TABLENAME, so it always targets CUSTOMER, even when reached
     * through a subclass name. With ifExists false, a missing table makes execSQL throw.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'");
    }

    /**
     * greenDAO calls this before running its insert and update statements. SQLite parameters are
     * 1-based, so ordinal n binds at n + 1: for example, Phone (ordinal 6) binds at index 7 and
     * IsCollect (ordinal 37) binds at index 38.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Customer entity) {
        // greenDAO reuses compiled statements across entities. Without clearing, a field that is
        // null here would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        String CustomerId = entity.getCustomerId();
        // A null key leaves parameter 1 unbound, which is NULL. The NOT NULL primary key then
        // makes SQLite reject the row, so callers must set CustomerId before inserting.
        if (CustomerId != null) {
            stmt.bindString(1, CustomerId);
        }
        String SaleId = entity.getSaleId();
        if (SaleId != null) {
            stmt.bindString(2, SaleId);
        }
        String CustomerName = entity.getCustomerName();
        if (CustomerName != null) {
            stmt.bindString(3, CustomerName);
        }
        // Integer values are bound with bindLong; Java widens the int to a long.
        Integer Gender = entity.getGender();
        if (Gender != null) {
            stmt.bindLong(4, Gender);
        }
        Integer AgePeriodId = entity.getAgePeriodId();
        if (AgePeriodId != null) {
            stmt.bindLong(5, AgePeriodId);
        }
        String AgePeriodName = entity.getAgePeriodName();
        if (AgePeriodName != null) {
            stmt.bindString(6, AgePeriodName);
        }
        String Phone = entity.getPhone();
        if (Phone != null) {
            stmt.bindString(7, Phone);
        }
        Integer CustomerSourceId = entity.getCustomerSourceId();
        if (CustomerSourceId != null) {
            stmt.bindLong(8, CustomerSourceId);
        }
        String CustomerSourceName = entity.getCustomerSourceName();
        if (CustomerSourceName != null) {
            stmt.bindString(9, CustomerSourceName);
        }
        Integer CustomerSourceType = entity.getCustomerSourceType();
        if (CustomerSourceType != null) {
            stmt.bindLong(10, CustomerSourceType);
        }
        String FirstIntentionCarSeriesId = entity.getFirstIntentionCarSeriesId();
        if (FirstIntentionCarSeriesId != null) {
            stmt.bindString(11, FirstIntentionCarSeriesId);
        }
        String FirstIntentionCarSeriesName = entity.getFirstIntentionCarSeriesName();
        if (FirstIntentionCarSeriesName != null) {
            stmt.bindString(12, FirstIntentionCarSeriesName);
        }
        String FirstIntentionCarTypeId = entity.getFirstIntentionCarTypeId();
        if (FirstIntentionCarTypeId != null) {
            stmt.bindString(13, FirstIntentionCarTypeId);
        }
        String FirstIntentionCarTypeName = entity.getFirstIntentionCarTypeName();
        if (FirstIntentionCarTypeName != null) {
            stmt.bindString(14, FirstIntentionCarTypeName);
        }
        String FirstCarColorId = entity.getFirstCarColorId();
        if (FirstCarColorId != null) {
            stmt.bindString(15, FirstCarColorId);
        }
        String FirstCarColorName = entity.getFirstCarColorName();
        if (FirstCarColorName != null) {
            stmt.bindString(16, FirstCarColorName);
        }
        String FirstCarIncolorId = entity.getFirstCarIncolorId();
        if (FirstCarIncolorId != null) {
            stmt.bindString(17, FirstCarIncolorId);
        }
        String FirstCarIncolorName = entity.getFirstCarIncolorName();
        if (FirstCarIncolorName != null) {
            stmt.bindString(18, FirstCarIncolorName);
        }
        String SecondIntentionCarSeriesId = entity.getSecondIntentionCarSeriesId();
        if (SecondIntentionCarSeriesId != null) {
            stmt.bindString(19, SecondIntentionCarSeriesId);
        }
        String SecondIntentionCarSeriesName = entity.getSecondIntentionCarSeriesName();
        if (SecondIntentionCarSeriesName != null) {
            stmt.bindString(20, SecondIntentionCarSeriesName);
        }
        String SecondIntentionCarTypeId = entity.getSecondIntentionCarTypeId();
        if (SecondIntentionCarTypeId != null) {
            stmt.bindString(21, SecondIntentionCarTypeId);
        }
        String SecondIntentionCarTypeName = entity.getSecondIntentionCarTypeName();
        if (SecondIntentionCarTypeName != null) {
            stmt.bindString(22, SecondIntentionCarTypeName);
        }
        String SecondCarColorId = entity.getSecondCarColorId();
        if (SecondCarColorId != null) {
            stmt.bindString(23, SecondCarColorId);
        }
        String SecondCarColorName = entity.getSecondCarColorName();
        if (SecondCarColorName != null) {
            stmt.bindString(24, SecondCarColorName);
        }
        String SecondCarIncolorId = entity.getSecondCarIncolorId();
        if (SecondCarIncolorId != null) {
            stmt.bindString(25, SecondCarIncolorId);
        }
        String SecondCarIncolorName = entity.getSecondCarIncolorName();
        if (SecondCarIncolorName != null) {
            stmt.bindString(26, SecondCarIncolorName);
        }
        String CompetitiveCarSeries = entity.getCompetitiveCarSeries();
        if (CompetitiveCarSeries != null) {
            stmt.bindString(27, CompetitiveCarSeries);
        }
        String DerivedDemand = entity.getDerivedDemand();
        if (DerivedDemand != null) {
            stmt.bindString(28, DerivedDemand);
        }
        Integer CustomerStatus = entity.getCustomerStatus();
        if (CustomerStatus != null) {
            stmt.bindLong(29, CustomerStatus);
        }
        String CustomerLevel = entity.getCustomerLevel();
        if (CustomerLevel != null) {
            stmt.bindString(30, CustomerLevel);
        }
        // Long values bind directly. A null skips binding, so the column gets NULL rather than 0.
        Long NextRemindTime = entity.getNextRemindTime();
        if (NextRemindTime != null) {
            stmt.bindLong(31, NextRemindTime);
        }
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(32, Remark);
        }
        Integer CustomerProperty = entity.getCustomerProperty();
        if (CustomerProperty != null) {
            stmt.bindLong(33, CustomerProperty);
        }
        Long CreatedTime = entity.getCreatedTime();
        if (CreatedTime != null) {
            stmt.bindLong(34, CreatedTime);
        }
        String PurchaseBudget = entity.getPurchaseBudget();
        if (PurchaseBudget != null) {
            stmt.bindString(35, PurchaseBudget);
        }
        String PreOrderDateId = entity.getPreOrderDateId();
        if (PreOrderDateId != null) {
            stmt.bindString(36, PreOrderDateId);
        }
        String PreOrderDateName = entity.getPreOrderDateName();
        if (PreOrderDateName != null) {
            stmt.bindString(37, PreOrderDateName);
        }
        // IsCollect is read from the entity's public field rather than through a getter.
        String IsCollect = entity.IsCollect;
        if (IsCollect != null) {
            stmt.bindString(38, IsCollect);
        }
    }

    /**
     * greenDAO passes its own statement wrapper. This overload unwraps the Android SQLiteStatement
     * and delegates, so it works only when the raw statement is of that type; any other raw type
     * makes the cast throw ClassCastException.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, Customer entity) {
        bindValues((SQLiteStatement) stmt.getRawStatement(), entity);
    }

    /**
     * The key is the first of this entity's columns in the row, at offset itself. A NULL key comes
     * back as null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    /**
     * offset is where this entity's columns start in the cursor row, which lets the same code read
     * a row where other columns come first. Arguments go to the Customer constructor in ordinal
     * order 0 to 37. Example: with offset 0, NextRemindTime comes from column 30 via getLong; if
     * that cell is NULL the argument is null, not 0.
     */
    @Override
    public Customer readEntity(Cursor cursor, int offset) {
        return new Customer(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22),
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23),
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24),
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25),
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26),
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27),
                cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28),
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29),
                cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30),
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31),
                cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32),
                cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33),
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34),
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35),
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36),
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
    }

    /**
     * This variant overwrites every field of an existing object from the row, including setting
     * fields to null where the column is NULL. greenDAO uses it to refresh an entity in place,
     * which isEntityUpdateable allows.
     */
    @Override
    public void readEntity(Cursor cursor, Customer entity, int offset) {
        entity.setCustomerId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSaleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomerName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAgePeriodId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAgePeriodName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCustomerSourceId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCustomerSourceName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCustomerSourceType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setFirstIntentionCarSeriesId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFirstIntentionCarSeriesName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFirstIntentionCarTypeId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFirstIntentionCarTypeName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFirstCarColorId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFirstCarColorName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFirstCarIncolorId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFirstCarIncolorName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSecondIntentionCarSeriesId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSecondIntentionCarSeriesName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSecondIntentionCarTypeId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSecondIntentionCarTypeName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSecondCarColorId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSecondCarColorName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSecondCarIncolorId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSecondCarIncolorName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCompetitiveCarSeries(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setDerivedDemand(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setCustomerStatus(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setCustomerLevel(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setNextRemindTime(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setRemark(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setCustomerProperty(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setCreatedTime(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        entity.setPurchaseBudget(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setPreOrderDateId(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setPreOrderDateName(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        // IsCollect is assigned to the public field directly, matching how bindValues reads it.
        entity.IsCollect = cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37);
    }

    /**
     * The row id is ignored because the key is the caller-chosen text CustomerId, not SQLite's
     * rowid. The method returns the key already on the entity, so greenDAO records the entity
     * under that key.
     */
    @Override
    protected String updateKeyAfterInsert(Customer entity, long rowId) {
        return entity.getCustomerId();
    }

    /**
     * Unlike hasKey, this check tolerates a null entity and returns null for it.
     */
    @Override
    public String getKey(Customer entity) {
        return entity != null ? entity.getCustomerId() : null;
    }

    /**
     * A null entity throws NullPointerException here. greenDAO's save updates when this returns
     * true and inserts otherwise, so with a text key a new customer reaches insert only while
     * CustomerId is null, which the NOT NULL column then rejects.
     */
    @Override
    protected boolean hasKey(Customer entity) {
        return entity.getCustomerId() != null;
    }

    /**
     * Returning true lets greenDAO refresh existing objects through the three-argument readEntity
     * instead of always building new ones.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
