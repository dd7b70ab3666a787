/*
 * Opens the app's database session when the process starts and exposes it through a static
 * accessor. onCreate records the application instance first, because setupDatabase passes it as
 * the Context to the open helper; it then opens a writable database and starts one DaoSession.
 * After that it installs a default VM policy on API 24 and above.
 */
package com.ralsanix.ut343;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.StrictMode;

import com.ralsanix.ut343.bean.DaoMaster;
import com.ralsanix.ut343.bean.DaoSession;
import com.ralsanix.ut343.db.MyDevOpenHelper;

public class MyApplication extends Application {
    public static MyApplication instances;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instances = this;
        // This must run after instances is assigned, since setupDatabase reads it.
        setupDatabase();

        // Replace the VM policy with an empty one on API 24 and above
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    private static void setupDatabase() {
        MyDevOpenHelper myDevOpenHelper = new MyDevOpenHelper(instances, "ut343.db", null);
        SQLiteDatabase db = myDevOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    /**
     * Rebuilds the session lazily if it was never created; that path still needs instances to be
     * set.
     */
    public static DaoSession getDaoInstant() {
        if (daoSession == null) {
            setupDatabase();
        }
        return daoSession;
    }
}
