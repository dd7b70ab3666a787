package com.ralsanix.ut343.bean;

import org.greenrobot.greendao.DaoException;

/**
 * A project, stored by ProjectDao in table PROJECT. Its settings and its notes are separate rows,
 * linked by projectSetId and notesId and reached through getProjectSet() and getNotesData().
 */
public class Project {

    private Long projectId;
    private String projectName;
    /** 1 for a traditional project, 2 for a multi-point project. */
    private int projectType;
    private long createTime;
    private Long notesId;
    private Long projectSetId;
    /** Points per area of a multi-point project. */
    private int areaPoint;

    /** Whether the project is selected on the load screen. Not stored in the database. */
    private boolean ifChoose;

    /** Set by ProjectDao when the entity is loaded or inserted; the relations need it. */
    private transient DaoSession daoSession;

    /**
     * The linked rows are loaded on first access and kept. The resolved key tells when the id
     * has changed since, so the row is loaded again.
     */
    private ProjectSet projectSet;
    private transient Long projectSet__resolvedKey;
    private NotesData notesData;
    private transient Long notesData__resolvedKey;

    public Project(Long projectId, String projectName, int projectType, long createTime,
            Long notesId, Long projectSetId, int areaPoint) {
        this.projectId = projectId;
        this.projectName = projectName;
        this.projectType = projectType;
        this.createTime = createTime;
        this.notesId = notesId;
        this.projectSetId = projectSetId;
        this.areaPoint = areaPoint;
    }

    /** Called by ProjectDao. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getProjectId() {
        return this.projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getProjectType() {
        return this.projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getNotesId() {
        return this.notesId;
    }

    public void setNotesId(Long notesId) {
        this.notesId = notesId;
    }

    public Long getProjectSetId() {
        return this.projectSetId;
    }

    public void setProjectSetId(Long projectSetId) {
        this.projectSetId = projectSetId;
    }

    public int getAreaPoint() {
        return this.areaPoint;
    }

    public void setAreaPoint(int areaPoint) {
        this.areaPoint = areaPoint;
    }

    public boolean isIfChoose() {
        return this.ifChoose;
    }

    public void setIfChoose(boolean ifChoose) {
        this.ifChoose = ifChoose;
    }

    /**
     * To-one relationship over projectSetId, resolved on first access. Later calls give the same
     * instance back while the id is unchanged, so changes made to it can be saved with update().
     */
    public ProjectSet getProjectSet() {
        Long __key = this.projectSetId;
        if (projectSet__resolvedKey == null || !projectSet__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProjectSet projectSetNew = daoSession.getProjectSetDao().load(__key);
            synchronized (this) {
                projectSet = projectSetNew;
                projectSet__resolvedKey = __key;
            }
        }
        return projectSet;
    }

    /** Links the given settings and takes over their id; the row itself is not written. */
    public void setProjectSet(ProjectSet projectSet) {
        synchronized (this) {
            this.projectSet = projectSet;
            projectSetId = projectSet == null ? null : projectSet.getProjectSetId();
            projectSet__resolvedKey = projectSetId;
        }
    }

    /** To-one relationship over notesId, resolved on first access. */
    public NotesData getNotesData() {
        Long __key = this.notesId;
        if (notesData__resolvedKey == null || !notesData__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NotesData notesDataNew = daoSession.getNotesDataDao().load(__key);
            synchronized (this) {
                notesData = notesDataNew;
                notesData__resolvedKey = __key;
            }
        }
        return notesData;
    }
}
