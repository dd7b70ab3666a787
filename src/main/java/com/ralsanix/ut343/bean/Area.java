package com.ralsanix.ut343.bean;

import org.greenrobot.greendao.DaoException;

import java.io.Serializable;
import java.util.List;

/**
 * One area of a multi-point project, stored by AreaDao in table AREA. Its readings are the
 * TestData rows with its areaId, reached through getTestDataList(). It is passed to the edit screen
 * in a Bundle, so it is Serializable.
 */
public class Area implements Serializable {

    private Long areaId;
    private String name;
    /** Points in this area; each point takes three readings. */
    private int areaPoint;
    private long time;
    private boolean ifShowTarget;
    private double targetValue;
    private double tolerance;
    private Long projectId;
    /** Whether this is the area new readings go into. */
    private boolean ifChoose;

    /** Whether the graph row shows the histogram. Not stored in the database. */
    private boolean ifHor;

    /** Set by AreaDao when the entity is loaded or inserted; getTestDataList() needs it. */
    private transient DaoSession daoSession;

    /** Loaded on first access and then kept; callers edit it to follow their inserts and deletes. */
    private List<TestData> testDataList;

    public Area(Long areaId, String name, int areaPoint, long time, boolean ifShowTarget,
            double targetValue, double tolerance, Long projectId, boolean ifChoose) {
        this.areaId = areaId;
        this.name = name;
        this.areaPoint = areaPoint;
        this.time = time;
        this.ifShowTarget = ifShowTarget;
        this.targetValue = targetValue;
        this.tolerance = tolerance;
        this.projectId = projectId;
        this.ifChoose = ifChoose;
    }

    /** Called by AreaDao. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getAreaId() {
        return this.areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAreaPoint() {
        return this.areaPoint;
    }

    public void setAreaPoint(int areaPoint) {
        this.areaPoint = areaPoint;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getIfShowTarget() {
        return this.ifShowTarget;
    }

    public void setIfShowTarget(boolean ifShowTarget) {
        this.ifShowTarget = ifShowTarget;
    }

    public double getTargetValue() {
        return this.targetValue;
    }

    public void setTargetValue(double targetValue) {
        this.targetValue = targetValue;
    }

    public double getTolerance() {
        return this.tolerance;
    }

    public void setTolerance(double tolerance) {
        this.tolerance = tolerance;
    }

    public Long getProjectId() {
        return this.projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public boolean getIfChoose() {
        return this.ifChoose;
    }

    public void setIfChoose(boolean ifChoose) {
        this.ifChoose = ifChoose;
    }

    public boolean isIfHor() {
        return this.ifHor;
    }

    public void setIfHor(boolean ifHor) {
        this.ifHor = ifHor;
    }

    /**
     * To-many relationship: the readings of this area in insertion order, loaded on first access.
     * Later calls give the same list back.
     */
    public List<TestData> getTestDataList() {
        if (testDataList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<TestData> testDataListNew = daoSession.getTestDataDao()._queryArea_TestDataList(areaId);
            synchronized (this) {
                if (testDataList == null) {
                    testDataList = testDataListNew;
                }
            }
        }
        return testDataList;
    }
}
