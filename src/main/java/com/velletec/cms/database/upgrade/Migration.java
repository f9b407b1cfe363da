/*
 * One schema step that rewrites an open SQLiteDatabase in place.
 */
package com.velletec.cms.database.upgrade;

import android.database.sqlite.SQLiteDatabase;

public interface Migration {
    public void migrate(SQLiteDatabase database);
}
