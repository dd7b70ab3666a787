/*
 * Maps Area objects to rows of table AREA and back through greenDAO. bindValues writes the nine
 * fields to statement positions 1 to 9. The readEntity methods build or refill an Area from cursor
 * columns that start at an offset, and updateKeyAfterInsert stores the new row id in areaId.
 * attachEntity gives each area it handles the session that getTestDataList needs. The Property
 * ordinals, the column order in createTable, the bind positions (ordinal plus one) and the cursor
 * offsets must all stay in step.
 */
package com.ralsanix.ut343.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AREA".
 */
public class AreaDao extends AbstractDao<Area, Long> {

    public static final String TABLENAME = "AREA";

    /**
     * Properties of entity Area.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index: bindValues binds at index plus one and
         * readEntity reads at offset plus index, so AreaId is bind position 1 and cursor column
         * offset + 0.
         */
        public final static Property AreaId = new Property(0, Long.class, "areaId", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property AreaPoint = new Property(2, int.class, "areaPoint", false, "AREA_POINT");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
        public final static Property IfShowTarget = new Property(4, boolean.class, "ifShowTarget", false, "IF_SHOW_TARGET");
        public final static Property TargetValue = new Property(5, double.class, "targetValue", false, "TARGET_VALUE");
        public final static Property Tolerance = new Property(6, double.class, "tolerance", false, "TOLERANCE");
        public final static Property ProjectId = new Property(7, Long.class, "projectId", false, "PROJECT_ID");
        public final static Property IfChoose = new Property(8, boolean.class, "ifChoose", false, "IF_CHOOSE");
    }

    /**
     * Handed to each entity in attachEntity, on load and on insert, so getTestDataList() works on
     * a newly inserted area too.
     */
    private DaoSession daoSession;


    /**
     * Without a session, attachEntity passes null to each area, so getTestDataList on those areas
     * throws DaoException.
     */
    public AreaDao(DaoConfig config) {
        super(config);
    }
    
    public AreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing AREA table is left as it is and the statement does
        // not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // After _id, NAME and PROJECT_ID are the only nullable columns, matching the String and
        // Long fields; the primitive fields map to NOT NULL columns. AUTOINCREMENT stops SQLite
        // from giving out the id of a deleted row again.
        db.execSQL("CREATE TABLE " + constraint + "\"AREA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: areaId
                "\"NAME\" TEXT," + // 1: name
                "\"AREA_POINT\" INTEGER NOT NULL ," + // 2: areaPoint
                "\"TIME\" INTEGER NOT NULL ," + // 3: time
                "\"IF_SHOW_TARGET\" INTEGER NOT NULL ," + // 4: ifShowTarget
                "\"TARGET_VALUE\" REAL NOT NULL ," + // 5: targetValue
                "\"TOLERANCE\" REAL NOT NULL ," + // 6: tolerance
                "\"PROJECT_ID\" INTEGER," + // 7: projectId
                "\"IF_CHOOSE\" INTEGER NOT NULL );"); // 8: ifChoose
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Area entity) {
        // Null values are skipped after clearBindings, so their columns are written as NULL.
        stmt.clearBindings();
 
        // A null areaId leaves position 1 as NULL, so on insert SQLite picks the id for the
        // INTEGER PRIMARY KEY column.
        Long areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindLong(1, areaId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getAreaPoint());
        stmt.bindLong(4, entity.getTime());
        // Booleans are written as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(5, entity.getIfShowTarget() ? 1L: 0L);
        stmt.bindDouble(6, entity.getTargetValue());
        stmt.bindDouble(7, entity.getTolerance());
 
        Long projectId = entity.getProjectId();
        if (projectId != null) {
            // A null projectId leaves the column NULL, which the table allows.
            stmt.bindLong(8, projectId);
        }
        stmt.bindLong(9, entity.getIfChoose() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Area entity) {
        // Binds the same nine positions as the DatabaseStatement overload above, so a column
        // change needs the same edit in both.
        stmt.clearBindings();
 
        Long areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindLong(1, areaId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getAreaPoint());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getIfShowTarget() ? 1L: 0L);
        stmt.bindDouble(6, entity.getTargetValue());
        stmt.bindDouble(7, entity.getTolerance());
 
        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(8, projectId);
        }
        stmt.bindLong(9, entity.getIfChoose() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void attachEntity(Area entity) {
        super.attachEntity(entity);
        // This runs after super.attachEntity and only sets the session; the cached testDataList of
        // a reused instance stays as it was.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the cursor index of the first AREA column, so the same code can read rows
        // from a joined query; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Area readEntity(Cursor cursor, int offset) {
        // Argument order must match the Area constructor.
        Area entity = new Area(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // areaId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // areaPoint
            cursor.getLong(offset + 3), // time
            cursor.getShort(offset + 4) != 0, // ifShowTarget
            cursor.getDouble(offset + 5), // targetValue
            cursor.getDouble(offset + 6), // tolerance
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // projectId
            cursor.getShort(offset + 8) != 0 // ifChoose
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Area entity, int offset) {
        // Refills an existing instance in place. testDataList, ifHor and daoSession are not
        // touched, so a cached reading list survives the refresh.
        entity.setAreaId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAreaPoint(cursor.getInt(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
        entity.setIfShowTarget(cursor.getShort(offset + 4) != 0);
        entity.setTargetValue(cursor.getDouble(offset + 5));
        entity.setTolerance(cursor.getDouble(offset + 6));
        entity.setProjectId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setIfChoose(cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Area entity, long rowId) {
        // For example, if SQLite gives an insert row id 12, areaId becomes 12, so later update and
        // delete calls on the same object find its row.
        entity.setAreaId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Area entity) {
        // A null entity yields a null key instead of an exception, unlike hasKey below.
        if(entity != null) {
            return entity.getAreaId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Area entity) {
        // True once areaId is set, for example after updateKeyAfterInsert; a null entity throws
        // NullPointerException here.
        return entity.getAreaId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Area has a setter for every stored field, and the refill readEntity and
        // updateKeyAfterInsert rely on them.
        return true;
    }
    
}
