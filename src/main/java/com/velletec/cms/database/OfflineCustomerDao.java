/*
 * Maps OfflineCustomer objects to rows of a forty-column SQLite table keyed by a text phone
 * number, serving greenDAO's generic insert, load, update and delete paths in AbstractDao.
 * Property ordinals, createTable column order, bind indices (ordinal plus one) and cursor offsets
 * (offset plus ordinal) all follow one sequence, so adding or moving a column means changing each
 * of them together. bindValues turns an entity into statement parameters, writing NULL for absent
 * fields. The two readEntity overloads turn a cursor row back into an object, through the
 * constructor or through setters on an existing instance.
 */
package com.velletec.cms.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO access object for the OFFLINE_CUSTOMER table (drafts), keyed by Phone. */
public class OfflineCustomerDao extends AbstractDao<OfflineCustomer, String> {

    /**
     * createTable and dropTable read this constant too, so renaming it renames the table
     * everywhere; a database created earlier keeps the table under its old name.
     */
    public static final String TABLENAME = "OFFLINE_CUSTOMER";

    /**
     * DaoConfig collects these static fields by reflection; the first argument is the column's
     * ordinal, which is its position in createTable, its cursor offset in readEntity and one less
     * than its parameter index in bindValues.
     */
    public static class Properties {
        /**
         * The only property with the primary-key flag set, so greenDAO builds its key-based
         * statements, such as load, update and delete by key, against PHONE.
         */
        public final static Property Phone = new Property(0, String.class, "Phone", true, "PHONE");
        public final static Property SaleId = new Property(1, String.class, "SaleId", false, "SALE_ID");
        public final static Property CustomerName = new Property(2, String.class, "CustomerName", false, "CUSTOMER_NAME");
        public final static Property Gender = new Property(3, Integer.class, "Gender", false, "GENDER");
        public final static Property AgePeriodId = new Property(4, Integer.class, "AgePeriodId", false, "AGE_PERIOD_ID");
        public final static Property AgePeriodName = new Property(5, String.class, "AgePeriodName", false, "AGE_PERIOD_NAME");
        public final static Property Buyer = new Property(6, String.class, "Buyer", false, "BUYER");
        public final static Property BuyerPhoneNumber = new Property(7, String.class, "BuyerPhoneNumber", false, "BUYER_PHONE_NUMBER");
        public final static Property BuyerGender = new Property(8, Integer.class, "BuyerGender", false, "BUYER_GENDER");
        public final static Property BuyerType = new Property(9, Integer.class, "BuyerType", false, "BUYER_TYPE");
        public final static Property BuyerIdentityCard = new Property(10, String.class, "BuyerIdentityCard", false, "BUYER_IDENTITY_CARD");
        public final static Property BuyerPassportNo = new Property(11, String.class, "BuyerPassportNo", false, "BUYER_PASSPORT_NO");
        public final static Property CustomerSourceId = new Property(12, Integer.class, "CustomerSourceId", false, "CUSTOMER_SOURCE_ID");
        public final static Property CustomerSourceName = new Property(13, String.class, "CustomerSourceName", false, "CUSTOMER_SOURCE_NAME");
        public final static Property CustomerSourceType = new Property(14, Integer.class, "CustomerSourceType", false, "CUSTOMER_SOURCE_TYPE");
        public final static Property FirstIntentionCarSeriesId = new Property(15, String.class, "FirstIntentionCarSeriesId", false, "FIRST_INTENTION_CAR_SERIES_ID");
        public final static Property FirstIntentionCarSeriesName = new Property(16, String.class, "FirstIntentionCarSeriesName", false, "FIRST_INTENTION_CAR_SERIES_NAME");
        public final static Property FirstIntentionCarTypeId = new Property(17, String.class, "FirstIntentionCarTypeId", false, "FIRST_INTENTION_CAR_TYPE_ID");
        public final static Property FirstIntentionCarTypeName = new Property(18, String.class, "FirstIntentionCarTypeName", false, "FIRST_INTENTION_CAR_TYPE_NAME");
        public final static Property FirstCarColorId = new Property(19, String.class, "FirstCarColorId", false, "FIRST_CAR_COLOR_ID");
        public final static Property FirstCarColorName = new Property(20, String.class, "FirstCarColorName", false, "FIRST_CAR_COLOR_NAME");
        public final static Property FirstCarIncolorId = new Property(21, String.class, "FirstCarIncolorId", false, "FIRST_CAR_INCOLOR_ID");
        public final static Property FirstCarIncolorName = new Property(22, String.class, "FirstCarIncolorName", false, "FIRST_CAR_INCOLOR_NAME");
        public final static Property SecondIntentionCarSeriesId = new Property(23, String.class, "SecondIntentionCarSeriesId", false, "SECOND_INTENTION_CAR_SERIES_ID");
        public final static Property SecondIntentionCarSeriesName = new Property(24, String.class, "SecondIntentionCarSeriesName", false, "SECOND_INTENTION_CAR_SERIES_NAME");
        public final static Property SecondIntentionCarTypeId = new Property(25, String.class, "SecondIntentionCarTypeId", false, "SECOND_INTENTION_CAR_TYPE_ID");
        public final static Property SecondIntentionCarTypeName = new Property(26, String.class, "SecondIntentionCarTypeName", false, "SECOND_INTENTION_CAR_TYPE_NAME");
        public final static Property SecondCarColorId = new Property(27, String.class, "SecondCarColorId", false, "SECOND_CAR_COLOR_ID");
        public final static Property SecondCarColorName = new Property(28, String.class, "SecondCarColorName", false, "SECOND_CAR_COLOR_NAME");
        public final static Property SecondCarIncolorId = new Property(29, String.class, "SecondCarIncolorId", false, "SECOND_CAR_INCOLOR_ID");
        public final static Property SecondCarIncolorName = new Property(30, String.class, "SecondCarIncolorName", false, "SECOND_CAR_INCOLOR_NAME");
        public final static Property CompetitiveCarSeries = new Property(31, String.class, "CompetitiveCarSeries", false, "COMPETITIVE_CAR_SERIES");
        public final static Property DerivedDemand = new Property(32, String.class, "DerivedDemand", false, "DERIVED_DEMAND");
        public final static Property CustomerStatus = new Property(33, Integer.class, "CustomerStatus", false, "CUSTOMER_STATUS");
        public final static Property CustomerLevel = new Property(34, String.class, "CustomerLevel", false, "CUSTOMER_LEVEL");
        /**
         * NextRemindTime and CreatedTime are Long, stored as INTEGER and read back with getLong,
         * while the Integer-typed columns go through getInt.
         */
        public final static Property NextRemindTime = new Property(35, Long.class, "NextRemindTime", false, "NEXT_REMIND_TIME");
        public final static Property Remark = new Property(36, String.class, "Remark", false, "REMARK");
        public final static Property CustomerProperty = new Property(37, Integer.class, "CustomerProperty", false, "CUSTOMER_PROPERTY");
        public final static Property CreatedTime = new Property(38, Long.class, "CreatedTime", false, "CREATED_TIME");
        /**
         * The only REAL column; its Double type is why bindValues uses bindDouble and readEntity
         * uses getDouble for ordinal 39.
         */
        public final static Property PurchaseBudget = new Property(39, Double.class, "PurchaseBudget", false, "PURCHASE_BUDGET");
    }

    public OfflineCustomerDao(DaoConfig config) {
        super(config);
    }

    public OfflineCustomerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true this does nothing when the table already exists, even if that table
     * has a different layout; with false, SQLite raises an error for an existing table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Names are wrapped in single quotes, which SQLite accepts as identifiers here. PHONE is
        // TEXT PRIMARY KEY NOT NULL, so every row needs a phone and no two rows can share one; a
        // text key like this does not replace the implicit rowid. Every other column allows NULL
        // and none has a default.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'PHONE' TEXT PRIMARY KEY NOT NULL," + // 0: Phone
                "'SALE_ID' TEXT," + // 1: SaleId
                "'CUSTOMER_NAME' TEXT," + // 2: CustomerName
                "'GENDER' INTEGER," + // 3: Gender
                "'AGE_PERIOD_ID' INTEGER," + // 4: AgePeriodId
                "'AGE_PERIOD_NAME' TEXT," + // 5: AgePeriodName
                "'BUYER' TEXT," + // 6: Buyer
                "'BUYER_PHONE_NUMBER' TEXT," + // 7: BuyerPhoneNumber
                "'BUYER_GENDER' INTEGER," + // 8: BuyerGender
                "'BUYER_TYPE' INTEGER," + // 9: BuyerType
                "'BUYER_IDENTITY_CARD' TEXT," + // 10: BuyerIdentityCard
                "'BUYER_PASSPORT_NO' TEXT," + // 11: BuyerPassportNo
                "'CUSTOMER_SOURCE_ID' INTEGER," + // 12: CustomerSourceId
                "'CUSTOMER_SOURCE_NAME' TEXT," + // 13: CustomerSourceName
                "'CUSTOMER_SOURCE_TYPE' INTEGER," + // 14: CustomerSourceType
                "'FIRST_INTENTION_CAR_SERIES_ID' TEXT," + // 15: FirstIntentionCarSeriesId
                "'FIRST_INTENTION_CAR_SERIES_NAME' TEXT," + // 16: FirstIntentionCarSeriesName
                "'FIRST_INTENTION_CAR_TYPE_ID' TEXT," + // 17: FirstIntentionCarTypeId
                "'FIRST_INTENTION_CAR_TYPE_NAME' TEXT," + // 18: FirstIntentionCarTypeName
                "'FIRST_CAR_COLOR_ID' TEXT," + // 19: FirstCarColorId
                "'FIRST_CAR_COLOR_NAME' TEXT," + // 20: FirstCarColorName
                "'FIRST_CAR_INCOLOR_ID' TEXT," + // 21: FirstCarIncolorId
                "'FIRST_CAR_INCOLOR_NAME' TEXT," + // 22: FirstCarIncolorName
                "'SECOND_INTENTION_CAR_SERIES_ID' TEXT," + // 23: SecondIntentionCarSeriesId
                "'SECOND_INTENTION_CAR_SERIES_NAME' TEXT," + // 24: SecondIntentionCarSeriesName
                "'SECOND_INTENTION_CAR_TYPE_ID' TEXT," + // 25: SecondIntentionCarTypeId
                "'SECOND_INTENTION_CAR_TYPE_NAME' TEXT," + // 26: SecondIntentionCarTypeName
                "'SECOND_CAR_COLOR_ID' TEXT," + // 27: SecondCarColorId
                "'SECOND_CAR_COLOR_NAME' TEXT," + // 28: SecondCarColorName
                "'SECOND_CAR_INCOLOR_ID' TEXT," + // 29: SecondCarIncolorId
                "'SECOND_CAR_INCOLOR_NAME' TEXT," + // 30: SecondCarIncolorName
                "'COMPETITIVE_CAR_SERIES' TEXT," + // 31: CompetitiveCarSeries
                "'DERIVED_DEMAND' TEXT," + // 32: DerivedDemand
                "'CUSTOMER_STATUS' INTEGER," + // 33: CustomerStatus
                "'CUSTOMER_LEVEL' TEXT," + // 34: CustomerLevel
                "'NEXT_REMIND_TIME' INTEGER," + // 35: NextRemindTime
                "'REMARK' TEXT," + // 36: Remark
                "'CUSTOMER_PROPERTY' INTEGER," + // 37: CustomerProperty
                "'CREATED_TIME' INTEGER," + // 38: CreatedTime
                "'PURCHASE_BUDGET' REAL);"); // 39: PurchaseBudget
    }

    /**
     * With ifExists false the statement fails if the table is missing; with true it does nothing
     * in that case. Any existing rows are lost.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'");
    }

    /**
     * Parameter n receives the property with ordinal n minus 1, matching createTable's column
     * order; a null field leaves its parameter unbound, which SQLite treats as NULL.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, OfflineCustomer entity) {
        // greenDAO reuses compiled statements across entities, so earlier bindings are wiped
        // first; without this, a field that is null now would keep the value bound for the
        // previous entity instead of becoming NULL.
        stmt.clearBindings();
        String Phone = entity.getPhone();
        if (Phone != null) {
            // Phone is ordinal 0 and so parameter 1; when it is null the parameter stays NULL,
            // which the NOT NULL key column rejects, so the write fails with a constraint error.
            stmt.bindString(1, Phone);
        }
        String SaleId = entity.getSaleId();
        if (SaleId != null) {
            // Every field follows the same steps: fetch, skip on null, bind at ordinal plus one;
            // SaleId, ordinal 1, goes to parameter 2.
            stmt.bindString(2, SaleId);
        }
        String CustomerName = entity.getCustomerName();
        if (CustomerName != null) {
            stmt.bindString(3, CustomerName);
        }
        Integer Gender = entity.getGender();
        if (Gender != null) {
            // Integer values are unboxed and widened to long for bindLong, and SQLite stores them
            // in the INTEGER column unchanged.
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
        String Buyer = entity.getBuyer();
        if (Buyer != null) {
            stmt.bindString(7, Buyer);
        }
        String BuyerPhoneNumber = entity.getBuyerPhoneNumber();
        if (BuyerPhoneNumber != null) {
            stmt.bindString(8, BuyerPhoneNumber);
        }
        Integer BuyerGender = entity.getBuyerGender();
        if (BuyerGender != null) {
            stmt.bindLong(9, BuyerGender);
        }
        Integer BuyerType = entity.getBuyerType();
        if (BuyerType != null) {
            stmt.bindLong(10, BuyerType);
        }
        String BuyerIdentityCard = entity.getBuyerIdentityCard();
        if (BuyerIdentityCard != null) {
            stmt.bindString(11, BuyerIdentityCard);
        }
        String BuyerPassportNo = entity.getBuyerPassportNo();
        if (BuyerPassportNo != null) {
            stmt.bindString(12, BuyerPassportNo);
        }
        Integer CustomerSourceId = entity.getCustomerSourceId();
        if (CustomerSourceId != null) {
            stmt.bindLong(13, CustomerSourceId);
        }
        String CustomerSourceName = entity.getCustomerSourceName();
        if (CustomerSourceName != null) {
            stmt.bindString(14, CustomerSourceName);
        }
        Integer CustomerSourceType = entity.getCustomerSourceType();
        if (CustomerSourceType != null) {
            stmt.bindLong(15, CustomerSourceType);
        }
        String FirstIntentionCarSeriesId = entity.getFirstIntentionCarSeriesId();
        if (FirstIntentionCarSeriesId != null) {
            stmt.bindString(16, FirstIntentionCarSeriesId);
        }
        String FirstIntentionCarSeriesName = entity.getFirstIntentionCarSeriesName();
        if (FirstIntentionCarSeriesName != null) {
            stmt.bindString(17, FirstIntentionCarSeriesName);
        }
        String FirstIntentionCarTypeId = entity.getFirstIntentionCarTypeId();
        if (FirstIntentionCarTypeId != null) {
            stmt.bindString(18, FirstIntentionCarTypeId);
        }
        String FirstIntentionCarTypeName = entity.getFirstIntentionCarTypeName();
        if (FirstIntentionCarTypeName != null) {
            stmt.bindString(19, FirstIntentionCarTypeName);
        }
        String FirstCarColorId = entity.getFirstCarColorId();
        if (FirstCarColorId != null) {
            stmt.bindString(20, FirstCarColorId);
        }
        String FirstCarColorName = entity.getFirstCarColorName();
        if (FirstCarColorName != null) {
            stmt.bindString(21, FirstCarColorName);
        }
        String FirstCarIncolorId = entity.getFirstCarIncolorId();
        if (FirstCarIncolorId != null) {
            stmt.bindString(22, FirstCarIncolorId);
        }
        String FirstCarIncolorName = entity.getFirstCarIncolorName();
        if (FirstCarIncolorName != null) {
            stmt.bindString(23, FirstCarIncolorName);
        }
        String SecondIntentionCarSeriesId = entity.getSecondIntentionCarSeriesId();
        if (SecondIntentionCarSeriesId != null) {
            stmt.bindString(24, SecondIntentionCarSeriesId);
        }
        String SecondIntentionCarSeriesName = entity.getSecondIntentionCarSeriesName();
        if (SecondIntentionCarSeriesName != null) {
            stmt.bindString(25, SecondIntentionCarSeriesName);
        }
        String SecondIntentionCarTypeId = entity.getSecondIntentionCarTypeId();
        if (SecondIntentionCarTypeId != null) {
            stmt.bindString(26, SecondIntentionCarTypeId);
        }
        String SecondIntentionCarTypeName = entity.getSecondIntentionCarTypeName();
        if (SecondIntentionCarTypeName != null) {
            stmt.bindString(27, SecondIntentionCarTypeName);
        }
        String SecondCarColorId = entity.getSecondCarColorId();
        if (SecondCarColorId != null) {
            stmt.bindString(28, SecondCarColorId);
        }
        String SecondCarColorName = entity.getSecondCarColorName();
        if (SecondCarColorName != null) {
            stmt.bindString(29, SecondCarColorName);
        }
        String SecondCarIncolorId = entity.getSecondCarIncolorId();
        if (SecondCarIncolorId != null) {
            stmt.bindString(30, SecondCarIncolorId);
        }
        String SecondCarIncolorName = entity.getSecondCarIncolorName();
        if (SecondCarIncolorName != null) {
            stmt.bindString(31, SecondCarIncolorName);
        }
        String CompetitiveCarSeries = entity.getCompetitiveCarSeries();
        if (CompetitiveCarSeries != null) {
            stmt.bindString(32, CompetitiveCarSeries);
        }
        String DerivedDemand = entity.getDerivedDemand();
        if (DerivedDemand != null) {
            stmt.bindString(33, DerivedDemand);
        }
        Integer CustomerStatus = entity.getCustomerStatus();
        if (CustomerStatus != null) {
            stmt.bindLong(34, CustomerStatus);
        }
        String CustomerLevel = entity.getCustomerLevel();
        if (CustomerLevel != null) {
            stmt.bindString(35, CustomerLevel);
        }
        Long NextRemindTime = entity.getNextRemindTime();
        if (NextRemindTime != null) {
            stmt.bindLong(36, NextRemindTime);
        }
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(37, Remark);
        }
        Integer CustomerProperty = entity.getCustomerProperty();
        if (CustomerProperty != null) {
            stmt.bindLong(38, CustomerProperty);
        }
        Long CreatedTime = entity.getCreatedTime();
        if (CreatedTime != null) {
            stmt.bindLong(39, CreatedTime);
        }
        // PurchaseBudget, ordinal 39 and parameter 40, is bound with no null check, unlike every
        // other field, so any row this method writes holds a REAL value here rather than NULL.
        stmt.bindDouble(40, entity.getPurchaseBudget());
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, OfflineCustomer entity) {
        // Unwraps greenDAO's statement wrapper to Android's SQLiteStatement so one binding routine
        // serves both overloads; if the raw statement were any other type the cast would throw
        // ClassCastException.
        bindValues((SQLiteStatement) stmt.getRawStatement(), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // PHONE has ordinal 0, so the key is read at offset plus 0; offset marks where this
        // table's columns start in the cursor row and shifts every read when they are not first.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public OfflineCustomer readEntity(Cursor cursor, int offset) {
        // Argument order follows the OfflineCustomer constructor, not the column order: columns 1
        // to 5 come first, then Phone from offset plus 0 as the sixth argument, then columns 6 to
        // 39 in sequence. With offset 0, the first argument is the SALE_ID value from cursor
        // column 1. Each NULL becomes a Java null, except PURCHASE_BUDGET, where NULL becomes
        // -0.01.
        return new OfflineCustomer(
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14),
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
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28),
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29),
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30),
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31),
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32),
                cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33),
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34),
                cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35),
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36),
                cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37),
                cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38),
                cursor.isNull(offset + 39) ? -0.01 : cursor.getDouble(offset + 39));
    }

    @Override
    public void readEntity(Cursor cursor, OfflineCustomer entity, int offset) {
        entity.setPhone(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSaleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomerName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // isNull is checked first because getInt on a NULL column does not return null; its result
        // there is implementation-defined, so skipping the check would store a number instead of
        // null.
        entity.setGender(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAgePeriodId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAgePeriodName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBuyer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBuyerPhoneNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBuyerGender(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setBuyerType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setBuyerIdentityCard(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBuyerPassportNo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCustomerSourceId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCustomerSourceName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCustomerSourceType(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setFirstIntentionCarSeriesId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFirstIntentionCarSeriesName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFirstIntentionCarTypeId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFirstIntentionCarTypeName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFirstCarColorId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFirstCarColorName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFirstCarIncolorId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFirstCarIncolorName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSecondIntentionCarSeriesId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSecondIntentionCarSeriesName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSecondIntentionCarTypeId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSecondIntentionCarTypeName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setSecondCarColorId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSecondCarColorName(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setSecondCarIncolorId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setSecondCarIncolorName(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setCompetitiveCarSeries(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setDerivedDemand(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setCustomerStatus(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setCustomerLevel(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setNextRemindTime(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        entity.setRemark(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setCustomerProperty(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        entity.setCreatedTime(cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38));
        // As in the constructor path, a NULL budget is read as -0.01, so this field never comes
        // back null and a stored -0.01 reads back the same as NULL.
        entity.setPurchaseBudget(cursor.isNull(offset + 39) ? -0.01 : cursor.getDouble(offset + 39));
    }

    /**
     * rowId is ignored because the key is the PHONE text value, not the rowid; the phone already
     * bound as parameter 1 is returned as the key, so nothing on the entity changes after an
     * insert.
     */
    @Override
    protected String updateKeyAfterInsert(OfflineCustomer entity, long rowId) {
        return entity.getPhone();
    }

    @Override
    public String getKey(OfflineCustomer entity) {
        // A null entity and an entity without a phone both give a null key.
        return entity != null ? entity.getPhone() : null;
    }

    @Override
    protected boolean hasKey(OfflineCustomer entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null. greenDAO's save
        // relies on this check to update an entity that has a phone and insert one that does not.
        return entity.getPhone() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true, declaring that OfflineCustomer's fields may change after construction,
        // which the setter-based readEntity overload depends on.
        return true;
    }
}
