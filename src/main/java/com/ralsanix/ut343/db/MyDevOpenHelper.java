package com.ralsanix.ut343.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralsanix.ut343.bean.DaoMaster;

/**
 * Opens the app's database; a new file gets all tables from DaoMaster.OpenHelper.onCreate. The
 * schema has a single version so far, so there is no upgrade step.
 */
public class MyDevOpenHelper extends DaoMaster.OpenHelper {

    public MyDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
