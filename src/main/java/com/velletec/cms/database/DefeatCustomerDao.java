/*
 * Stores Customer entities in a second table, DEFEATCUSTOMER, with exactly the columns CustomerDao
 * defines. It inherits all binding, reading and key handling, and replaces only what depends on
 * the table name: TABLENAME, Properties, createTable and dropTable. Java static members are hidden
 * rather than overridden, so code must name DefeatCustomerDao explicitly to reach this table
 * through them.
 */
package com.velletec.cms.database;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO access object for the DEFEATCUSTOMER temp table (defeat pool): Customer rows, keyed by CustomerId. */
public class DefeatCustomerDao extends CustomerDao {

    /**
     * This hides CustomerDao.TABLENAME. The DAO class handed to DaoConfig decides which of the two
     * fields greenDAO finds, and so which table its statements touch.
     */
    public static final String TABLENAME = "DEFEATCUSTOMER";

    /** greenDAO reads each DAO's own Properties; the columns are those of CustomerDao. */
    public static class Properties {
        /**
         * Each entry reuses CustomerDao's Property object, so ordinals and column names stay
         * identical. A condition built from either class names the same column.
         */
        public final static Property CustomerId = CustomerDao.Properties.CustomerId;
        public final static Property SaleId = CustomerDao.Properties.SaleId;
        public final static Property CustomerName = CustomerDao.Properties.CustomerName;
        public final static Property Gender = CustomerDao.Properties.Gender;
        public final static Property AgePeriodId = CustomerDao.Properties.AgePeriodId;
        public final static Property AgePeriodName = CustomerDao.Properties.AgePeriodName;
        public final static Property Phone = CustomerDao.Properties.Phone;
        public final static Property CustomerSourceId = CustomerDao.Properties.CustomerSourceId;
        public final static Property CustomerSourceName = CustomerDao.Properties.CustomerSourceName;
        public final static Property CustomerSourceType = CustomerDao.Properties.CustomerSourceType;
        public final static Property FirstIntentionCarSeriesId = CustomerDao.Properties.FirstIntentionCarSeriesId;
        public final static Property FirstIntentionCarSeriesName = CustomerDao.Properties.FirstIntentionCarSeriesName;
        public final static Property FirstIntentionCarTypeId = CustomerDao.Properties.FirstIntentionCarTypeId;
        public final static Property FirstIntentionCarTypeName = CustomerDao.Properties.FirstIntentionCarTypeName;
        public final static Property FirstCarColorId = CustomerDao.Properties.FirstCarColorId;
        public final static Property FirstCarColorName = CustomerDao.Properties.FirstCarColorName;
        public final static Property FirstCarIncolorId = CustomerDao.Properties.FirstCarIncolorId;
        public final static Property FirstCarIncolorName = CustomerDao.Properties.FirstCarIncolorName;
        public final static Property SecondIntentionCarSeriesId = CustomerDao.Properties.SecondIntentionCarSeriesId;
        public final static Property SecondIntentionCarSeriesName = CustomerDao.Properties.SecondIntentionCarSeriesName;
        public final static Property SecondIntentionCarTypeId = CustomerDao.Properties.SecondIntentionCarTypeId;
        public final static Property SecondIntentionCarTypeName = CustomerDao.Properties.SecondIntentionCarTypeName;
        public final static Property SecondCarColorId = CustomerDao.Properties.SecondCarColorId;
        public final static Property SecondCarColorName = CustomerDao.Properties.SecondCarColorName;
        public final static Property SecondCarIncolorId = CustomerDao.Properties.SecondCarIncolorId;
        public final static Property SecondCarIncolorName = CustomerDao.Properties.SecondCarIncolorName;
        public final static Property CompetitiveCarSeries = CustomerDao.Properties.CompetitiveCarSeries;
        public final static Property DerivedDemand = CustomerDao.Properties.DerivedDemand;
        public final static Property CustomerStatus = CustomerDao.Properties.CustomerStatus;
        public final static Property CustomerLevel = CustomerDao.Properties.CustomerLevel;
        public final static Property NextRemindTime = CustomerDao.Properties.NextRemindTime;
        public final static Property Remark = CustomerDao.Properties.Remark;
        public final static Property CustomerProperty = CustomerDao.Properties.CustomerProperty;
        public final static Property CreatedTime = CustomerDao.Properties.CreatedTime;
        public final static Property PurchaseBudget = CustomerDao.Properties.PurchaseBudget;
        public final static Property PreOrderDateId = CustomerDao.Properties.PreOrderDateId;
        public final static Property PreOrderDateName = CustomerDao.Properties.PreOrderDateName;
        /**
         * This list must mirror CustomerDao.Properties entry for entry; a column added there needs
         * a line here too.
         */
        public final static Property IsCollect = CustomerDao.Properties.IsCollect;
    }

    /**
     * The table name comes from the config, not from this class's code. A config built for
     * CustomerDao would make this DAO read and write CUSTOMER.
     */
    public DefeatCustomerDao(DaoConfig config) {
        super(config);
    }

    public DefeatCustomerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * This passes DEFEATCUSTOMER to the shared protected DDL, so both tables always get the same
     * columns in the same order.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME);
    }

    /**
     * Redeclared because the inherited dropTable is fixed to CUSTOMER. Calling it through
     * CustomerDao would drop the wrong table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'");
    }
}
