/*
 * An eagerly created singleton that builds one OrmDBHelper on the application context in init.
 * getDB returns null until init has run, and calling init again replaces the helper.
 */
package com.jallatec.cloudnetvehicle.db;

import android.content.Context;

/**
 * 数据库控制：App 启动时 init 一次，之后通过 getDB 取得 OrmDBHelper
 */
public class DBController {

    private static final DBController instance = new DBController();

    private OrmDBHelper ormDBHelper;

    public static DBController getInstance() {
        return instance;
    }

    public void init(Context context) {
        ormDBHelper = new OrmDBHelper(context.getApplicationContext());
    }

    public OrmDBHelper getDB() {
        return ormDBHelper;
    }
}
