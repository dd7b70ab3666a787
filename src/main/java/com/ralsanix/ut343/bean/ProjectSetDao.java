/*
 * Maps ProjectSet objects to rows of the PROJECT_SET table for greenDAO's AbstractDao, which calls
 * the methods here when it inserts, updates, loads or deletes. createTable and dropTable manage
 * the schema. The two bindValues methods write an entity's fourteen fields into statement slots 1
 * to 14, and readKey and the two readEntity methods read them back from a cursor starting at a
 * column offset. Column order is shared by the Properties indexes, the CREATE TABLE text, the bind
 * slots and the cursor offsets, so a column added or moved must change all four together. The key
 * is the nullable Long projectSetId, filled from the row id after an insert.
 */
package com.ralsanix.ut343.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ProjectSetDao extends AbstractDao<ProjectSet, Long> {

    /**
     * The same table name is also written out literally as "PROJECT_SET" in createTable and
     * dropTable, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "PROJECT_SET";

    /**
     * Properties of entity ProjectSet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its column index, Java type, field name, whether it is the primary
         * key, and the SQL column name. The index is also the amount readEntity adds to offset, so
         * HI_LIMIT at index 5 is read at offset + 5.
         */
        public final static Property ProjectSetId = new Property(0, Long.class, "projectSetId", true, "_id");
        public final static Property Unit = new Property(1, String.class, "unit", false, "UNIT");
        public final static Property Probe = new Property(2, String.class, "probe", false, "PROBE");
        /**
         * Boolean properties are stored as INTEGER 1 or 0; see bindValues and readEntity for the
         * conversion in each direction.
         */
        public final static Property Voice = new Property(3, boolean.class, "voice", false, "VOICE");
        public final static Property Shock = new Property(4, boolean.class, "shock", false, "SHOCK");
        public final static Property HiLimit = new Property(5, double.class, "hiLimit", false, "HI_LIMIT");
        public final static Property LoLimit = new Property(6, double.class, "loLimit", false, "LO_LIMIT");
        public final static Property UserName = new Property(7, String.class, "userName", false, "USER_NAME");
        public final static Property CompanyName = new Property(8, String.class, "companyName", false, "COMPANY_NAME");
        public final static Property Logo = new Property(9, String.class, "logo", false, "LOGO");
        public final static Property ChartShow = new Property(10, boolean.class, "chartShow", false, "CHART_SHOW");
        public final static Property ReadingsShow = new Property(11, boolean.class, "readingsShow", false, "READINGS_SHOW");
        public final static Property NotesImgShow = new Property(12, boolean.class, "notesImgShow", false, "NOTES_IMG_SHOW");
        public final static Property GpsShow = new Property(13, boolean.class, "gpsShow", false, "GPS_SHOW");
    }


    public ProjectSetDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession on to AbstractDao together with the table config.
     */
    public ProjectSetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing. Text
        // columns and the key allow NULL, while the boolean and limit columns are NOT NULL to
        // match their primitive getters.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROJECT_SET\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: projectSetId
                "\"UNIT\" TEXT," + // 1: unit
                "\"PROBE\" TEXT," + // 2: probe
                "\"VOICE\" INTEGER NOT NULL ," + // 3: voice
                "\"SHOCK\" INTEGER NOT NULL ," + // 4: shock
                "\"HI_LIMIT\" REAL NOT NULL ," + // 5: hiLimit
                "\"LO_LIMIT\" REAL NOT NULL ," + // 6: loLimit
                "\"USER_NAME\" TEXT," + // 7: userName
                "\"COMPANY_NAME\" TEXT," + // 8: companyName
                "\"LOGO\" TEXT," + // 9: logo
                "\"CHART_SHOW\" INTEGER NOT NULL ," + // 10: chartShow
                "\"READINGS_SHOW\" INTEGER NOT NULL ," + // 11: readingsShow
                "\"NOTES_IMG_SHOW\" INTEGER NOT NULL ," + // 12: notesImgShow
                "\"GPS_SHOW\" INTEGER NOT NULL );"); // 13: gpsShow
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROJECT_SET\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProjectSet entity) {
        // Clearing first matters because the statement is reused: a null field is simply not bound
        // below, so its slot must already be NULL rather than still hold the previous entity's
        // value.
        stmt.clearBindings();
 
        // Bind slots are one-based, one more than the Properties index, so projectSetId at index 0
        // goes to slot 1. A null id leaves slot 1 NULL, which lets the AUTOINCREMENT column choose
        // the next row id on insert.
        Long projectSetId = entity.getProjectSetId();
        if (projectSetId != null) {
            stmt.bindLong(1, projectSetId);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(2, unit);
        }
 
        String probe = entity.getProbe();
        if (probe != null) {
            stmt.bindString(3, probe);
        }
        // Booleans become 1L or 0L, and the limits are bound as doubles without a null check,
        // because they come from primitive getters and fill NOT NULL columns.
        stmt.bindLong(4, entity.getVoice() ? 1L: 0L);
        stmt.bindLong(5, entity.getShock() ? 1L: 0L);
        stmt.bindDouble(6, entity.getHiLimit());
        stmt.bindDouble(7, entity.getLoLimit());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(8, userName);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(9, companyName);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(10, logo);
        }
        stmt.bindLong(11, entity.getChartShow() ? 1L: 0L);
        stmt.bindLong(12, entity.getReadingsShow() ? 1L: 0L);
        stmt.bindLong(13, entity.getNotesImgShow() ? 1L: 0L);
        stmt.bindLong(14, entity.getGpsShow() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProjectSet entity) {
        // Binds exactly the same slots as the DatabaseStatement version for the Android
        // SQLiteStatement path, so the two methods must be changed together.
        stmt.clearBindings();
 
        Long projectSetId = entity.getProjectSetId();
        if (projectSetId != null) {
            stmt.bindLong(1, projectSetId);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(2, unit);
        }
 
        String probe = entity.getProbe();
        if (probe != null) {
            stmt.bindString(3, probe);
        }
        stmt.bindLong(4, entity.getVoice() ? 1L: 0L);
        stmt.bindLong(5, entity.getShock() ? 1L: 0L);
        stmt.bindDouble(6, entity.getHiLimit());
        stmt.bindDouble(7, entity.getLoLimit());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(8, userName);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(9, companyName);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(10, logo);
        }
        stmt.bindLong(11, entity.getChartShow() ? 1L: 0L);
        stmt.bindLong(12, entity.getReadingsShow() ? 1L: 0L);
        stmt.bindLong(13, entity.getNotesImgShow() ? 1L: 0L);
        stmt.bindLong(14, entity.getGpsShow() ? 1L: 0L);
    }

    /**
     * Returns the key from the first column of this entity's part of the row, or null when that
     * column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProjectSet readEntity(Cursor cursor, int offset) {
        // A cursor can hold several entities side by side, so every column is read at offset plus
        // its Properties index; with offset 14, for example, unit would come from column 15.
        // Nullable text columns are checked with isNull first, and a boolean reads as true for any
        // non-zero stored value.
        ProjectSet entity = new ProjectSet(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // projectSetId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unit
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // probe
            cursor.getShort(offset + 3) != 0, // voice
            cursor.getShort(offset + 4) != 0, // shock
            cursor.getDouble(offset + 5), // hiLimit
            cursor.getDouble(offset + 6), // loLimit
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // companyName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // logo
            cursor.getShort(offset + 10) != 0, // chartShow
            cursor.getShort(offset + 11) != 0, // readingsShow
            cursor.getShort(offset + 12) != 0, // notesImgShow
            cursor.getShort(offset + 13) != 0 // gpsShow
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProjectSet entity, int offset) {
        // Fills an existing entity in place instead of creating a new one, using the same offsets
        // and null rules as the constructor call above.
        entity.setProjectSetId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnit(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProbe(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVoice(cursor.getShort(offset + 3) != 0);
        entity.setShock(cursor.getShort(offset + 4) != 0);
        entity.setHiLimit(cursor.getDouble(offset + 5));
        entity.setLoLimit(cursor.getDouble(offset + 6));
        entity.setUserName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCompanyName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLogo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChartShow(cursor.getShort(offset + 10) != 0);
        entity.setReadingsShow(cursor.getShort(offset + 11) != 0);
        entity.setNotesImgShow(cursor.getShort(offset + 12) != 0);
        entity.setGpsShow(cursor.getShort(offset + 13) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ProjectSet entity, long rowId) {
        // The database row id becomes the entity's projectSetId, so a newly inserted entity gets
        // its key, and the same value is returned to AbstractDao.
        entity.setProjectSetId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProjectSet entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getProjectSetId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ProjectSet entity) {
        // A null projectSetId means the entity has not yet received a row id from an insert.
        return entity.getProjectSetId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to run updates on rows of this table.
        return true;
    }
    
}
