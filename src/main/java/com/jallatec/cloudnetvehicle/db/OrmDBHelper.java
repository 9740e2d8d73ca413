/*
 * Opens the app's SQLite database through ORMLite under a fixed name and version, and manages its
 * one table of DownLoadVideoInfo records. The first open creates the table. Opening with a higher
 * CURRENT_VERSION drops the table and rebuilds it, so every stored download record is lost on any
 * schema bump.
 */
package com.jallatec.cloudnetvehicle.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jallatec.cloudnetvehicle.entity.DownLoadVideoInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class OrmDBHelper extends OrmLiteSqliteOpenHelper {
    /**
     * 数据库名称
     */
    public static final String DB_NAME = "cloud_net_vehicle_x";
    /**
     * 数据库切换起始版本
     */
    private static final int START_VERSION = 1;
    /**
     * 数据库当前版本
     * 每次变更一次数据库 下面的版本就需要加1
     */
    private static final int CURRENT_VERSION = 4;

    /**
     * Ignores the name and version arguments and always passes DB_NAME and CURRENT_VERSION, so
     * every instance opens the same database.
     */
    public OrmDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, factory, CURRENT_VERSION);
    }

    public OrmDBHelper(Context context) {
        super(context, DB_NAME, null, CURRENT_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet. A failure is just printed, which leaves
     * the app with no table.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, DownLoadVideoInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag makes the drop ignore errors, for example when the table is missing,
            // so the recreate step that follows still runs.
            TableUtils.dropTable(connectionSource, DownLoadVideoInfo.class, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // 删除旧表后按新结构重建
        onCreate(database, connectionSource);
    }
}
