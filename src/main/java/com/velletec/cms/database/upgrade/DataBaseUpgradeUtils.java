/*
 * Runs the schema steps for an SQLite upgrade. A static sorted registry maps each starting version
 * to a Migration. executeUpgrade picks the keys from oldVersion up to, but not including,
 * newVersion and runs their migrations in ascending order on the stored database.
 */
package com.velletec.cms.database.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.velletec.cms.database.upgrade.MigrationHelper.DBMigrationHelper1;
import com.velletec.cms.database.upgrade.MigrationHelper.DBMigrationHelper2;
import com.velletec.cms.database.upgrade.MigrationHelper.DBMigrationHelper3;

import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 功能描述: 数据库升级辅助类
 */

public class DataBaseUpgradeUtils {

    private SQLiteDatabase database;
    private int oldVersion;
    private int newVersion;

    /**
     * TreeMap keeps the keys sorted, so the key sets it returns iterate lowest version first.
     */
    private static final SortedMap<Integer, Migration> ALL_MIGRATIONS = new TreeMap<>();

    static {
        ALL_MIGRATIONS.put(1, new DBMigrationHelper1());
        ALL_MIGRATIONS.put(2, new DBMigrationHelper2());
        ALL_MIGRATIONS.put(3, new DBMigrationHelper3());
    }

    public DataBaseUpgradeUtils(SQLiteDatabase database, int oldVersion, int newVersion) {
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
        this.database = database;
    }

    public void executeUpgrade() {
        // subMap is half-open, so old=1 and new=4 yields keys 1, 2 and 3, and old=2 and new=3
        // yields only key 2; equal versions yield nothing, and old greater than new makes TreeMap
        // throw IllegalArgumentException.
        SortedMap<Integer, Migration> migrations = ALL_MIGRATIONS.subMap(oldVersion, newVersion);
        executeMigrations(database, migrations.keySet());
    }


    private void executeMigrations(final SQLiteDatabase paramSQLiteDatabase, final Set<Integer> migrationVersions) {
        for (final Integer version : migrationVersions) {
            ALL_MIGRATIONS.get(version).migrate(paramSQLiteDatabase);
        }
    }

}
