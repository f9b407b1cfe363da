/*
 * Builds and tears down the SQLite schema for the fourteen DAO-backed tables and hands out
 * sessions over it. The constructor registers each DAO class with greenDAO, which puts that DAO's
 * configuration in daoConfigMap. Both newSession overloads pass that map to DaoSession, so a DAO
 * left out here cannot be looked up there. OpenHelper creates every table on a fresh database, and
 * DevOpenHelper answers a version change by dropping and recreating them all, so no rows survive a
 * SCHEMA_VERSION bump. The DefeatCustomer, DefeatReminds, DefeatRecords and Defeat_Defeat tables
 * can also be dropped and recreated on their own.
 */
package com.velletec.cms.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velletec.cms.utils.PreferenceUtils;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * {@link AbstractDaoMaster}を実現する
 */
public class DaoMaster extends AbstractDaoMaster {
    //メジャーバージョン番号
    public static final int SCHEMA_VERSION = 12;

    /**
     * 全てのテーブルを作成
     *
     * @param db 持続データベースを接続する
     * @param ifNotExists はif not existsを作成するためのテーブルを確定する*/
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Tables are created one after another. If one create throws, for example because the
        // table already exists and ifNotExists is false, the rest of the list is skipped and the
        // error is only logged, not thrown to the caller.
        try {
            CustomerDao.createTable(db, ifNotExists);
            RemindsDao.createTable(db, ifNotExists);
            RecordsDao.createTable(db, ifNotExists);
            ImportCustomerDao.createTable(db, ifNotExists);
            DefeatDao.createTable(db, ifNotExists);
            SMSGroupDao.createTable(db, ifNotExists);
            SMSItemDao.createTable(db, ifNotExists);
            OfflineCustomerDao.createTable(db, ifNotExists);
            OfflineRemindsDao.createTable(db, ifNotExists);
            OfflineRecordsDao.createTable(db, ifNotExists);
            DefeatCustomerDao.createTable(db, ifNotExists);
            DefeatRemindsDao.createTable(db, ifNotExists);
            DefeatRecordsDao.createTable(db, ifNotExists);
            Defeat_DefeatDao.createTable(db, ifNotExists);
        } catch (Exception e) {
            Log.e("zjun","建表异常:"+e.getMessage());
        }
    }
    /**
     * Drops only the four Defeat tables, using IF EXISTS so a missing table is not an error. The
     * other ten tables and their rows are untouched.
     */
    public static void dropTempTable(SQLiteDatabase db){
        try {
            DefeatCustomerDao.dropTable(db, true);
            DefeatRemindsDao.dropTable(db, true);
            DefeatRecordsDao.dropTable(db, true);
            Defeat_DefeatDao.dropTable(db, true);
        } catch (Exception e) {
            Log.e("zjun","删除战败池临时表:"+e.getMessage());
        }

    }
    /**
     * Creates the same four tables without IF NOT EXISTS, so a table that is still present makes
     * the create throw and the remaining ones are skipped. Calling dropTempTable first avoids
     * that.
     */
    public static void creatTempTable(SQLiteDatabase db){
        try {
            DefeatCustomerDao.createTable(db, false);
            DefeatRemindsDao.createTable(db, false);
            DefeatRecordsDao.createTable(db, false);
            Defeat_DefeatDao.createTable(db, false);
        } catch (Exception e) {
            Log.e("zjun","创建战败池临时表异常:"+e.getMessage());
        }

    }
     /**
     * 全てのテーブルを削除*/
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Drops in the same order as createAllTables. A failure on one table leaves the later
        // tables in place and is only logged.
        try {
            CustomerDao.dropTable(db, ifExists);
            RemindsDao.dropTable(db, ifExists);
            RecordsDao.dropTable(db, ifExists);
            ImportCustomerDao.dropTable(db,ifExists);
            DefeatDao.dropTable(db, ifExists);
            SMSGroupDao.dropTable(db, ifExists);
            SMSItemDao.dropTable(db, ifExists);
            OfflineCustomerDao.dropTable(db, ifExists);
            OfflineRemindsDao.dropTable(db, ifExists);
            OfflineRecordsDao.dropTable(db, ifExists);
            DefeatCustomerDao.dropTable(db, ifExists);
            DefeatRemindsDao.dropTable(db, ifExists);
            DefeatRecordsDao.dropTable(db, ifExists);
            Defeat_DefeatDao.dropTable(db, ifExists);
        } catch (Exception e) {
            Log.e("zjun", "tempTableError:" + e.getMessage());
        }
    }

    /**
     * Wraps the raw Android database in greenDAO's StandardDatabase adapter and continues in the
     * Database constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Passes SCHEMA_VERSION to the base class. Each registerDaoClass call then builds a
        // DaoConfig for that DAO and stores it in daoConfigMap under the class, which is where
        // DaoSession's constructor later reads it with get and clone.
        super(db, SCHEMA_VERSION);
        try {
            registerDaoClass(CustomerDao.class);
            registerDaoClass(RemindsDao.class);
            registerDaoClass(RecordsDao.class);
            registerDaoClass(ImportCustomerDao.class);
            registerDaoClass(DefeatDao.class);
            registerDaoClass(DefeatCustomerDao.class);
            registerDaoClass(DefeatRemindsDao.class);
            registerDaoClass(DefeatRecordsDao.class);
            registerDaoClass(Defeat_DefeatDao.class);
            registerDaoClass(SMSGroupDao.class);
            registerDaoClass(SMSItemDao.class);
            registerDaoClass(OfflineCustomerDao.class);
            registerDaoClass(OfflineRemindsDao.class);
            registerDaoClass(OfflineRecordsDao.class);
        } catch (Exception e) {

        }
    }

    @Override
    public DaoSession newSession() {
        // With the Session identity scope, entities loaded through the new session are cached by
        // key until DaoSession.clear empties the caches.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * データベース作成時に全てのテーブルを作成するヘルパー。*/
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // SQLiteOpenHelper compares SCHEMA_VERSION with the version stored in the database
            // file. A new file triggers onCreate, and a lower stored version triggers onUpgrade.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.e("zjunonCreate","Creating tables");
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs for a database that has no stored version
            // and so no tables yet.
            createAllTables(db, false);
        }
    }

    /**
     * アップグレード時に全てのテーブルを削除し、作成し直すヘルパー。*/
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.e("zjunononUpgrade","Creating tables");
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped, so all local rows are lost on an upgrade. For example, going
            // from version 11 to 12 empties the customer, reminds and records tables before they
            // are recreated.
            dropAllTables(db, true);
            // When a user id is stored, that user's last sync time is set to 1 alongside the
            // emptied tables. Without a user id nothing is written.
            if (PreferenceUtils.getUserId() != null) {
                PreferenceUtils.putLastSyncTime(PreferenceUtils.getUserId(), 1L);
            }
            createAllTables(db, false);
        }
    }

}
