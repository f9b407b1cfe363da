/*
 * Rebuilds CUSTOMER so it has the buyer columns. It copies every row into a new TEMPCUSTOMER
 * table, drops the old table and renames the copy to CUSTOMER, all in one transaction.
 */
package com.velletec.cms.database.upgrade.MigrationHelper;

import android.database.sqlite.SQLiteDatabase;

import com.velletec.cms.database.upgrade.Migration;

import dyk.commonlibrary.utils.L;

import java.util.ArrayList;

/**
 * 功能描述: 数据库从1到2升级
 */

public class DBMigrationHelper1 implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        ArrayList<String> SQLList = new ArrayList<>();
        // The buyer columns sit between PHONE and CUSTOMER_SOURCE_ID; their position in this table
        // does not matter to the copy, because the insert names its columns.
        String createSql = "CREATE TABLE IF NOT EXISTS 'TEMPCUSTOMER' ('CUSTOMER_ID' TEXT PRIMARY KEY NOT NULL ,'SALE_ID' TEXT,'CUSTOMER_NAME' TEXT,'GENDER' INTEGER,'AGE_PERIOD_ID' INTEGER,'AGE_PERIOD_NAME' TEXT,'PHONE' TEXT,'BUYER' TEXT,'BUYER_PHONE_NUMBER' TEXT,'BUYER_GENDER' INTEGER,'CUSTOMER_SOURCE_ID' INTEGER,'CUSTOMER_SOURCE_NAME' TEXT,'CUSTOMER_SOURCE_TYPE' INTEGER,'FIRST_INTENTION_CAR_SERIES_ID' INTEGER,'FIRST_INTENTION_CAR_SERIES_NAME' TEXT,'FIRST_INTENTION_CAR_TYPE_ID' INTEGER,'FIRST_INTENTION_CAR_TYPE_NAME' TEXT,'COMPETITIVE_CAR_SERIES' TEXT,'DERIVED_DEMAND' TEXT,'CUSTOMER_STATUS' INTEGER,'CUSTOMER_LEVEL' TEXT,'NEXT_REMIND_TIME' INTEGER,'REMARK' TEXT,'CUSTOMER_PROPERTY' INTEGER,'CREATED_TIME' INTEGER);";
        SQLList.add(createSql);
        // BUYER, BUYER_PHONE_NUMBER and BUYER_GENDER are filled from CUSTOMER_NAME, PHONE and
        // GENDER, matched by position. Both lists must therefore keep the same order. This SELECT
        // reads the old CUSTOMER, so it must run before the drop.
        String SQL_INSERT_DBCUSTOMER = "INSERT INTO TEMPCUSTOMER (CUSTOMER_ID,SALE_ID,CUSTOMER_NAME,GENDER,AGE_PERIOD_ID,AGE_PERIOD_NAME,PHONE,BUYER,BUYER_PHONE_NUMBER,BUYER_GENDER,CUSTOMER_SOURCE_ID,CUSTOMER_SOURCE_NAME,CUSTOMER_SOURCE_TYPE,FIRST_INTENTION_CAR_SERIES_ID,FIRST_INTENTION_CAR_SERIES_NAME,FIRST_INTENTION_CAR_TYPE_ID,FIRST_INTENTION_CAR_TYPE_NAME,COMPETITIVE_CAR_SERIES,DERIVED_DEMAND,CUSTOMER_STATUS,CUSTOMER_LEVEL,NEXT_REMIND_TIME,REMARK,CUSTOMER_PROPERTY,CREATED_TIME ) SELECT CUSTOMER_ID,SALE_ID,CUSTOMER_NAME,GENDER,AGE_PERIOD_ID,AGE_PERIOD_NAME,PHONE,CUSTOMER_NAME,PHONE,GENDER,CUSTOMER_SOURCE_ID,CUSTOMER_SOURCE_NAME,CUSTOMER_SOURCE_TYPE,FIRST_INTENTION_CAR_SERIES_ID,FIRST_INTENTION_CAR_SERIES_NAME,FIRST_INTENTION_CAR_TYPE_ID,FIRST_INTENTION_CAR_TYPE_NAME,COMPETITIVE_CAR_SERIES,DERIVED_DEMAND,CUSTOMER_STATUS,CUSTOMER_LEVEL,NEXT_REMIND_TIME,REMARK,CUSTOMER_PROPERTY,CREATED_TIME FROM CUSTOMER;";
        SQLList.add(SQL_INSERT_DBCUSTOMER);
        // The drop has to come before the rename, because the rename needs the CUSTOMER name to be
        // free.
        String SQL_DROP_CUSTOMER = "DROP TABLE IF EXISTS CUSTOMER";
        SQLList.add(SQL_DROP_CUSTOMER);
        String SQL_RENAME = "ALTER TABLE TEMPCUSTOMER RENAME TO CUSTOMER";
        SQLList.add(SQL_RENAME);

        // If any statement throws, the exception is only logged and setTransactionSuccessful is
        // skipped. endTransaction then rolls back every statement, leaving CUSTOMER as it was.
        // migrate still returns normally, so the caller goes on to the next migration.
        db.beginTransaction();
        try {
            for (String sql : SQLList) {
                db.execSQL(sql);
            }
            // This is reached only after all four statements succeed, so the work commits only as
            // a whole.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            L.d("DBMigrationHelper1", e.getMessage());
        } finally {
            db.endTransaction();
        }
    }
}
