/*
 * Maps TestData objects to the TEST_DATA table through greenDAO's AbstractDao. It creates the
 * schema, binds nine fields to statement slots 1 to 9, and reads them back from a cursor at a
 * column offset. Apart from the key, every column is NOT NULL, so all other fields are written and
 * read without null checks. Two lazily built queries select rows by AREA_ID or by PROJECT_ID to
 * resolve the testDataList relations of Area and Project; each query is compiled once per DAO and
 * reused with a new parameter on every call.
 */
package com.ralsanix.ut343.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "TEST_DATA".
*/
public class TestDataDao extends AbstractDao<TestData, Long> {

    public static final String TABLENAME = "TEST_DATA";

    /**
     * Properties of entity TestData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * DataId is the primary key mapped to _id. PROJECT_ID and AREA_ID hold the ids that the
         * two queries at the end of the class filter on.
         */
        public final static Property DataId = new Property(0, Long.class, "DataId", true, "_id");
        public final static Property Data = new Property(1, String.class, "data", false, "DATA");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property IfUse = new Property(3, boolean.class, "ifUse", false, "IF_USE");
        public final static Property DateValue = new Property(4, double.class, "dateValue", false, "DATE_VALUE");
        public final static Property ProjectId = new Property(5, Long.class, "projectId", false, "PROJECT_ID");
        public final static Property AreaId = new Property(6, Long.class, "areaId", false, "AREA_ID");
        public final static Property Latitude = new Property(7, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(8, String.class, "longitude", false, "LONGITUDE");
    }

    /**
     * Built on the first call to _queryArea_TestDataList and kept for every later call; it is
     * assigned only inside synchronized (this).
     */
    private Query<TestData> area_TestDataListQuery;
    /**
     * Built on the first call to _queryProject_TestDataList and reused afterwards, under the same
     * lock.
     */
    private Query<TestData> project_TestDataListQuery;

    public TestDataDao(DaoConfig config) {
        super(config);
    }
    
    public TestDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing TEST_DATA table is left as it is instead of making
        // execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEST_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: DataId
                "\"DATA\" TEXT NOT NULL ," + // 1: data
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"IF_USE\" INTEGER NOT NULL ," + // 3: ifUse
                "\"DATE_VALUE\" REAL NOT NULL ," + // 4: dateValue
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 5: projectId
                "\"AREA_ID\" INTEGER NOT NULL ," + // 6: areaId
                "\"LATITUDE\" TEXT NOT NULL ," + // 7: latitude
                "\"LONGITUDE\" TEXT NOT NULL );"); // 8: longitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEST_DATA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TestData entity) {
        // Clearing first stops a null DataId from leaving the previous entity's id in slot 1. With
        // slot 1 NULL, the database chooses the AUTOINCREMENT key.
        stmt.clearBindings();
 
        Long DataId = entity.getDataId();
        if (DataId != null) {
            stmt.bindLong(1, DataId);
        }
        // The remaining eight values are bound without a null check because their columns are NOT
        // NULL, so data, latitude and longitude must be set before the entity is written.
        stmt.bindString(2, entity.getData());
        stmt.bindLong(3, entity.getTime());
        // ifUse is stored as 1L or 0L and reads back as true for any non-zero value.
        stmt.bindLong(4, entity.getIfUse() ? 1L: 0L);
        stmt.bindDouble(5, entity.getDateValue());
        stmt.bindLong(6, entity.getProjectId());
        stmt.bindLong(7, entity.getAreaId());
        stmt.bindString(8, entity.getLatitude());
        stmt.bindString(9, entity.getLongitude());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TestData entity) {
        // Mirrors the DatabaseStatement version slot for slot, so keep the two methods in step.
        stmt.clearBindings();
 
        Long DataId = entity.getDataId();
        if (DataId != null) {
            stmt.bindLong(1, DataId);
        }
        stmt.bindString(2, entity.getData());
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getIfUse() ? 1L: 0L);
        stmt.bindDouble(5, entity.getDateValue());
        stmt.bindLong(6, entity.getProjectId());
        stmt.bindLong(7, entity.getAreaId());
        stmt.bindString(8, entity.getLatitude());
        stmt.bindString(9, entity.getLongitude());
    }

    /**
     * Reads the key from the first column of this entity's part of the row, or returns null when
     * that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TestData readEntity(Cursor cursor, int offset) {
        // Only the key is checked with isNull; every other column is read directly at offset plus
        // its Properties index, so latitude is read at offset + 7.
        TestData entity = new TestData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // DataId
            cursor.getString(offset + 1), // data
            cursor.getLong(offset + 2), // time
            cursor.getShort(offset + 3) != 0, // ifUse
            cursor.getDouble(offset + 4), // dateValue
            cursor.getLong(offset + 5), // projectId
            cursor.getLong(offset + 6), // areaId
            cursor.getString(offset + 7), // latitude
            cursor.getString(offset + 8) // longitude
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TestData entity, int offset) {
        entity.setDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setData(cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setIfUse(cursor.getShort(offset + 3) != 0);
        entity.setDateValue(cursor.getDouble(offset + 4));
        entity.setProjectId(cursor.getLong(offset + 5));
        entity.setAreaId(cursor.getLong(offset + 6));
        entity.setLatitude(cursor.getString(offset + 7));
        entity.setLongitude(cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TestData entity, long rowId) {
        // The inserted row id becomes the entity's DataId and is also returned as its key.
        entity.setDataId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TestData entity) {
        if(entity != null) {
            return entity.getDataId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TestData entity) {
        return entity.getDataId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "testDataList" to-many relationship of Area. */
    public List<TestData> _queryArea_TestDataList(Long AreaId) {
        // The lock ensures the query is built at most once even if several threads make their
        // first call together. eq(null) only creates a placeholder parameter, which is filled in
        // below.
        synchronized (this) {
            if (area_TestDataListQuery == null) {
                QueryBuilder<TestData> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AreaId.eq(null));
                area_TestDataListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance owned by the calling thread, so setting
        // parameter 0 here does not disturb other threads running the same query.
        Query<TestData> query = area_TestDataListQuery.forCurrentThread();
        // Parameter 0 is the placeholder created by eq(null); for example, an AreaId of 7 lists
        // every TestData row whose AREA_ID is 7.
        query.setParameter(0, AreaId);
        return query.list();
    }

    /** Internal query to resolve the "testDataList" to-many relationship of Project. */
    public List<TestData> _queryProject_TestDataList(Long ProjectId) {
        // Uses the same once-only, locked build as the area query, but filters on PROJECT_ID
        // instead.
        synchronized (this) {
            if (project_TestDataListQuery == null) {
                QueryBuilder<TestData> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ProjectId.eq(null));
                project_TestDataListQuery = queryBuilder.build();
            }
        }
        // A per-thread copy of the query is given the project id, and list() then runs it and
        // loads the matching rows.
        Query<TestData> query = project_TestDataListQuery.forCurrentThread();
        query.setParameter(0, ProjectId);
        return query.list();
    }

}
