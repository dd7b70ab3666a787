/*
 * Maps NotesData objects to rows of table NOTES_DATA. bindValues writes the id, text and photo
 * path to positions 1 to 3, the readEntity methods read them back from a cursor offset, and
 * updateKeyAfterInsert stores the new row id in notesId. NotesData has no relations, so unlike
 * AreaDao this DAO keeps no session and does not override attachEntity.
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
 * DAO for table "NOTES_DATA".
 */
public class NotesDataDao extends AbstractDao<NotesData, Long> {

    public static final String TABLENAME = "NOTES_DATA";

    /**
     * Properties of entity NotesData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 give bind positions 1 to 3 and cursor columns offset + 0 to offset + 2.
         */
        public final static Property NotesId = new Property(0, Long.class, "notesId", true, "_id");
        public final static Property NotesText = new Property(1, String.class, "notesText", false, "NOTES_TEXT");
        public final static Property PicPath = new Property(2, String.class, "picPath", false, "PIC_PATH");
    }


    public NotesDataDao(DaoConfig config) {
        super(config);
    }
    
    public NotesDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both text columns are nullable, so a row with no text and no photo path can be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTES_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: notesId
                "\"NOTES_TEXT\" TEXT," + // 1: notesText
                "\"PIC_PATH\" TEXT);"); // 2: picPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTES_DATA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NotesData entity) {
        // Null values are skipped after clearBindings, so their columns are written as NULL.
        stmt.clearBindings();
 
        // A null notesId leaves position 1 NULL, so SQLite assigns the id on insert.
        Long notesId = entity.getNotesId();
        if (notesId != null) {
            stmt.bindLong(1, notesId);
        }
 
        String notesText = entity.getNotesText();
        if (notesText != null) {
            // Missing text stays NULL rather than becoming an empty string, and readEntity gives
            // it back as null.
            stmt.bindString(2, notesText);
        }
 
        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(3, picPath);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NotesData entity) {
        // Makes the same three bindings as the DatabaseStatement overload; keep both in step when
        // columns change.
        stmt.clearBindings();
 
        Long notesId = entity.getNotesId();
        if (notesId != null) {
            stmt.bindLong(1, notesId);
        }
 
        String notesText = entity.getNotesText();
        if (notesText != null) {
            stmt.bindString(2, notesText);
        }
 
        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(3, picPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the same code read from a cursor in which these columns do not start at
        // index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NotesData readEntity(Cursor cursor, int offset) {
        // Argument order must match the NotesData constructor.
        NotesData entity = new NotesData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // notesId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // notesText
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // picPath
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NotesData entity, int offset) {
        // Overwrites all three fields of an existing instance, so a caller holding it sees the
        // row's current values.
        entity.setNotesId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNotesText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPicPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NotesData entity, long rowId) {
        // NewProjectActivity reads getNotesId() right after insert to link the project.
        entity.setNotesId(rowId);
        // The returned key also places the object in the session's identity scope. For row id 3, a
        // later load(3L) in that session gives back this same object.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NotesData entity) {
        // A null entity gives null instead of throwing.
        if(entity != null) {
            return entity.getNotesId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(NotesData entity) {
        // True once notesId is set; unlike getKey, a null entity throws NullPointerException here.
        return entity.getNotesId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
