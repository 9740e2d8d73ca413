/*
 * Initializes the shared database controller once, when the application process starts and before
 * any activity runs.
 */
package com.jallatec.cloudnetvehicle;

import android.app.Application;

import com.jallatec.cloudnetvehicle.db.DBController;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DBController.getInstance().init(this);
    }
}
