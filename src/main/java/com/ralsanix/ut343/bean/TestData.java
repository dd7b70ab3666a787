package com.ralsanix.ut343.bean;

import java.io.Serializable;

/**
 * One reading from the gauge, stored by TestDataDao in table TEST_DATA. An Area in a Bundle
 * carries its readings, so this class is Serializable too.
 */
public class TestData implements Serializable {

    private Long DataId;
    /** The measurement frame as received, in lower-case hex. */
    private String data;
    private long time;
    /** Whether the reading counts in the statistics. */
    private boolean ifUse;
    /** The value in the project's unit. */
    private double dateValue;
    private Long projectId;
    private Long areaId;
    /** GPS position text, or "" when unknown. Never null. */
    private String latitude;
    private String longitude;

    public TestData(Long DataId, String data, long time, boolean ifUse, double dateValue,
            Long projectId, Long areaId, String latitude, String longitude) {
        this.DataId = DataId;
        this.data = data;
        this.time = time;
        this.ifUse = ifUse;
        this.dateValue = dateValue;
        this.projectId = projectId;
        this.areaId = areaId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Long getDataId() {
        return this.DataId;
    }

    public void setDataId(Long DataId) {
        this.DataId = DataId;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getIfUse() {
        return this.ifUse;
    }

    public void setIfUse(boolean ifUse) {
        this.ifUse = ifUse;
    }

    public double getDateValue() {
        return this.dateValue;
    }

    public void setDateValue(double dateValue) {
        this.dateValue = dateValue;
    }

    public Long getProjectId() {
        return this.projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public Long getAreaId() {
        return this.areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
