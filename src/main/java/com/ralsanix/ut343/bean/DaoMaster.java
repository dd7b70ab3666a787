package com.ralsanix.ut343.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the schema: knows the five DAO classes, creates their tables and starts sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables of all entities. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ProjectSetDao.createTable(db, ifNotExists);
        TestDataDao.createTable(db, ifNotExists);
        ProjectDao.createTable(db, ifNotExists);
        AreaDao.createTable(db, ifNotExists);
        NotesDataDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        registerDaoClass(ProjectSetDao.class);
        registerDaoClass(TestDataDao.class);
        registerDaoClass(ProjectDao.class);
        registerDaoClass(AreaDao.class);
        registerDaoClass(NotesDataDao.class);
    }

    /**
     * A session keeps one instance per row (IdentityScopeType.Session), so every screen that
     * loads the same row through it works on the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database at SCHEMA_VERSION and creates all tables when the file is new.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
