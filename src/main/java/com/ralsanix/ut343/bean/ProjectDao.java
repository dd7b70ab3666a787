/*
 * Maps Project objects to rows of the PROJECT table through greenDAO's AbstractDao, which calls
 * the hooks below. bindValues writes an entity's seven fields into an insert or update statement
 * by position. readKey and the two readEntity methods turn a cursor row back into a key or a
 * Project, and updateKeyAfterInsert stores the new row id on the entity. The index in each
 * Properties entry, the bind position minus one and the cursor offset step must all stay in the
 * same column order. attachEntity passes the session kept by the two-argument constructor to each
 * entity.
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
 * DAO for table "PROJECT".
 */
public class ProjectDao extends AbstractDao<Project, Long> {

    /**
     * createTable and dropTable spell this name out in their SQL, so renaming the table means
     * changing all three places.
     */
    public static final String TABLENAME = "PROJECT";

    /**
     * Properties of entity Project.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 and column "_id" make this the primary key; it is a Long so that null can mean
         * "not inserted yet", which hasKey relies on.
         */
        public final static Property ProjectId = new Property(0, Long.class, "projectId", true, "_id");
        public final static Property ProjectName = new Property(1, String.class, "projectName", false, "PROJECT_NAME");
        /**
         * Properties with primitive types (int, long) match NOT NULL columns in createTable and
         * are read without an isNull check.
         */
        public final static Property ProjectType = new Property(2, int.class, "projectType", false, "PROJECT_TYPE");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        /**
         * NOTES_ID and PROJECT_SET_ID may be NULL: a new project is inserted first and linked to
         * its notes and settings rows afterwards.
         */
        public final static Property NotesId = new Property(4, Long.class, "notesId", false, "NOTES_ID");
        public final static Property ProjectSetId = new Property(5, Long.class, "projectSetId", false, "PROJECT_SET_ID");
        /**
         * The last column, index 6, so it binds at position 7 and is read at offset + 6.
         */
        public final static Property AreaPoint = new Property(6, int.class, "areaPoint", false, "AREA_POINT");
    }

    /** Handed to each entity in attachEntity, so its to-one getters can load the linked rows. */
    private DaoSession daoSession;


    /**
     * With this constructor daoSession stays null, so attachEntity hands entities a null session.
     */
    public ProjectDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Kept so attachEntity can give the same session to every entity this DAO attaches.
     */
    public ProjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "PROJECT", which SQLite
        // treats as a no-op when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite assign the key when bindValues leaves position 1
        // unbound (NULL) for a new Project.
        db.execSQL("CREATE TABLE " + constraint + "\"PROJECT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: projectId
                "\"PROJECT_NAME\" TEXT," + // 1: projectName
                "\"PROJECT_TYPE\" INTEGER NOT NULL ," + // 2: projectType
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: createTime
                "\"NOTES_ID\" INTEGER," + // 4: notesId
                "\"PROJECT_SET_ID\" INTEGER," + // 5: projectSetId
                "\"AREA_POINT\" INTEGER NOT NULL );"); // 6: areaPoint
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail with an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROJECT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Project entity) {
        // Null values are skipped after clearBindings, so their columns are written as NULL.
        stmt.clearBindings();
 
        // Bind positions are 1-based, so the Property with index i binds at i + 1. A null
        // projectId leaves _id NULL, and SQLite then picks the id on insert.
        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(1, projectId);
        }
 
        String projectName = entity.getProjectName();
        if (projectName != null) {
            stmt.bindString(2, projectName);
        }
        // Primitive fields are always bound, because their columns are NOT NULL.
        stmt.bindLong(3, entity.getProjectType());
        stmt.bindLong(4, entity.getCreateTime());
 
        Long notesId = entity.getNotesId();
        if (notesId != null) {
            stmt.bindLong(5, notesId);
        }
 
        Long projectSetId = entity.getProjectSetId();
        if (projectSetId != null) {
            stmt.bindLong(6, projectSetId);
        }
        // Position 7 is the seventh "?" of the statement that AbstractDao builds from the seven
        // Properties.
        stmt.bindLong(7, entity.getAreaPoint());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Project entity) {
        // Same binding as the DatabaseStatement version, for a plain Android statement; a column
        // change must be made in both.
        stmt.clearBindings();
 
        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(1, projectId);
        }
 
        String projectName = entity.getProjectName();
        if (projectName != null) {
            stmt.bindString(2, projectName);
        }
        stmt.bindLong(3, entity.getProjectType());
        stmt.bindLong(4, entity.getCreateTime());
 
        Long notesId = entity.getNotesId();
        if (notesId != null) {
            stmt.bindLong(5, notesId);
        }
 
        Long projectSetId = entity.getProjectSetId();
        if (projectSetId != null) {
            stmt.bindLong(6, projectSetId);
        }
        stmt.bindLong(7, entity.getAreaPoint());
    }

    /** @inheritdoc */
    @Override
    protected final void attachEntity(Project entity) {
        // The base attach runs first, and then the entity gets the session it needs to load linked
        // rows.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is column offset +
        // 0, or null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Project readEntity(Cursor cursor, int offset) {
        // Argument order must match the Project constructor.
        Project entity = new Project(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // projectId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // projectName
            cursor.getInt(offset + 2), // projectType
            cursor.getLong(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // notesId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // projectSetId
            cursor.getInt(offset + 6) // areaPoint
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Project entity, int offset) {
        // Refills an existing Project in place, reading the same offsets in the same order as the
        // constructor version above.
        entity.setProjectId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProjectType(cursor.getInt(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setNotesId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setProjectSetId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setAreaPoint(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Project entity, long rowId) {
        // AbstractDao calls this after an insert with the id SQLite assigned. For example, the
        // first insert into an empty table gets rowId 1, so projectId becomes 1 and hasKey then
        // returns true.
        entity.setProjectId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Project entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getProjectId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Project entity) {
        // Unlike getKey, this expects a non-null entity. False means the Project has no row yet.
        return entity.getProjectId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True tells AbstractDao that update calls may rewrite existing PROJECT rows.
        return true;
    }
    
}
