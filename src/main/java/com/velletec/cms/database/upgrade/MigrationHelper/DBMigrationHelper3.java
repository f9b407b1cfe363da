/*
 * Rebuilds CUSTOMER to add BUYER_PASSPORT_NO. It copies the rows to TEMPCUSTOMER, drops the old
 * table and renames the copy. All four statements share one transaction, so they commit together
 * or not at all.
 */
package com.velletec.cms.database.upgrade.MigrationHelper;

import android.database.sqlite.SQLiteDatabase;

import com.velletec.cms.database.upgrade.Migration;

import dyk.commonlibrary.utils.L;

import java.util.ArrayList;

/**
 * 功能描述: 数据库升级3到4
 */

public class DBMigrationHelper3 implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        ArrayList<String> SQLList = new ArrayList<>();
        // This is the previous layout plus BUYER_PASSPORT_NO after BUYER_IDENTITY_CARD. It is
        // quoted differently from the earlier steps, but the columns are the same apart from the
        // new one.
        String createSql = "CREATE TABLE IF NOT EXISTS 'TEMPCUSTOMER' ('CUSTOMER_ID' TEXT PRIMARY KEY NOT NULL ,\"SALE_ID\" TEXT,\"CUSTOMER_NAME\" TEXT,\"GENDER\" INTEGER,\"AGE_PERIOD_ID\" INTEGER,\"AGE_PERIOD_NAME\" TEXT,\"PHONE\" TEXT,\"BUYER\" TEXT,\"BUYER_PHONE_NUMBER\" TEXT,\"BUYER_GENDER\" INTEGER,\"BUYER_TYPE\" INTEGER,\"BUYER_IDENTITY_CARD\" TEXT,\"BUYER_PASSPORT_NO\" TEXT,\"CUSTOMER_SOURCE_ID\" INTEGER,\"CUSTOMER_SOURCE_NAME\" TEXT,\"CUSTOMER_SOURCE_TYPE\" INTEGER,\"FIRST_INTENTION_CAR_SERIES_ID\" INTEGER,\"FIRST_INTENTION_CAR_SERIES_NAME\" TEXT,\"FIRST_INTENTION_CAR_TYPE_ID\" INTEGER,\"FIRST_INTENTION_CAR_TYPE_NAME\" TEXT,\"COMPETITIVE_CAR_SERIES\" TEXT,\"DERIVED_DEMAND\" TEXT,\"CUSTOMER_STATUS\" INTEGER,\"CUSTOMER_LEVEL\" TEXT,\"NEXT_REMIND_TIME\" INTEGER,\"REMARK\" TEXT,\"CUSTOMER_PROPERTY\" INTEGER,\"CREATED_TIME\" INTEGER);";
        SQLList.add(createSql);
        // BUYER_PASSPORT_NO is absent from both lists, so every copied row gets NULL there. Every
        // other column, including BUYER_TYPE and BUYER_IDENTITY_CARD, carries over by matching
        // position.
        String SQL_INSERT_DBCUSTOMER = "INSERT INTO TEMPCUSTOMER (CUSTOMER_ID,SALE_ID,CUSTOMER_NAME,GENDER,AGE_PERIOD_ID,AGE_PERIOD_NAME,PHONE,BUYER,BUYER_PHONE_NUMBER,BUYER_GENDER,BUYER_TYPE,BUYER_IDENTITY_CARD,CUSTOMER_SOURCE_ID,CUSTOMER_SOURCE_NAME,CUSTOMER_SOURCE_TYPE,FIRST_INTENTION_CAR_SERIES_ID,FIRST_INTENTION_CAR_SERIES_NAME,FIRST_INTENTION_CAR_TYPE_ID,FIRST_INTENTION_CAR_TYPE_NAME,COMPETITIVE_CAR_SERIES,DERIVED_DEMAND,CUSTOMER_STATUS,CUSTOMER_LEVEL,NEXT_REMIND_TIME,REMARK,CUSTOMER_PROPERTY,CREATED_TIME ) SELECT CUSTOMER_ID,SALE_ID,CUSTOMER_NAME,GENDER,AGE_PERIOD_ID,AGE_PERIOD_NAME,PHONE,BUYER,BUYER_PHONE_NUMBER,BUYER_GENDER,BUYER_TYPE,BUYER_IDENTITY_CARD,CUSTOMER_SOURCE_ID,CUSTOMER_SOURCE_NAME,CUSTOMER_SOURCE_TYPE,FIRST_INTENTION_CAR_SERIES_ID,FIRST_INTENTION_CAR_SERIES_NAME,FIRST_INTENTION_CAR_TYPE_ID,FIRST_INTENTION_CAR_TYPE_NAME,COMPETITIVE_CAR_SERIES,DERIVED_DEMAND,CUSTOMER_STATUS,CUSTOMER_LEVEL,NEXT_REMIND_TIME,REMARK,CUSTOMER_PROPERTY,CREATED_TIME FROM CUSTOMER;";
        SQLList.add(SQL_INSERT_DBCUSTOMER);
        // The drop runs only after the copy has read from CUSTOMER, and it frees the name for the
        // rename that follows.
        String SQL_DROP_CUSTOMER = "DROP TABLE IF EXISTS CUSTOMER";
        SQLList.add(SQL_DROP_CUSTOMER);
        String SQL_RENAME = "ALTER TABLE TEMPCUSTOMER RENAME TO CUSTOMER";
        SQLList.add(SQL_RENAME);
        // Wraps the sequence so that a failure in the copy, drop or rename cannot leave CUSTOMER
        // missing or half rebuilt.
        db.beginTransaction();
        try {
            for (String sql : SQLList) {
                db.execSQL(sql);
            }
            // This is reached only when all four statements have run without throwing.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Any exception ends here with just a log line. The step counts as done for the caller
            // even though the rollback leaves the schema unchanged.
            L.d("DBMigrationHelper1", e.getMessage());
        } finally {
            // This always runs. It commits if the success flag was set and rolls back otherwise.
            db.endTransaction();
        }
    }
}
